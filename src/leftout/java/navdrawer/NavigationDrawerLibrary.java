/*
 * NavigationDrawer's constructor as the decompile had it: MaterialDrawer's DrawerBuilder.build()
 * steps (single-use check, DrawerLayout inflation around the activity content, slider width and
 * margins, recycler, sticky footer, item adapter) inlined on the builder's obfuscated fields. The
 * served library (com.mikepenz:materialdrawer) does these steps itself, so NavigationDrawer.java now
 * calls its public builder and this copy stands in src/leftout, out of the build (README, "Left out
 * of the build").
 */
package navdrawer;

final class NavigationDrawerLibrary {
    /**
     * The dispatcher's three slots are read by position: first must be a MainActivity, second a
     * Context and third the listener, or a ClassCastException follows. All builder fields are set
     * before the build steps begin, because those steps read them.
     */
    NavigationDrawerLibrary(Dispatcher dispatcher) {
        TypedArray styledAttributes = null;
        this.context = (Context)dispatcher.second;
        this.navigationListener = (AddressJsonFactory)dispatcher.third;
        DrawerBuilder drawerLayoutParams = new DrawerBuilder();
        MainActivity activity = (MainActivity)dispatcher.first;
        // The activity's content frame becomes the root, and its first child is moved into the
        // drawer layout further down.
        drawerLayoutParams.d = (ViewGroup)activity.findViewById(android.R.id.content);
        drawerLayoutParams.b = activity;
        drawerLayoutParams.c = new LinearLayoutManager(1);
        View drawerView;
        if (isTabLayoutMode()) {
            drawerView = this.makeTabLayoutView();
        } else {
            drawerView = this.makeSideLayoutView();
        }

        drawerLayoutParams.g = drawerView;
        // Tab mode takes the display width minus a quarter, so 1080 pixels give 1080 - 270 = 810.
        // Side-menu mode takes the full width. Any other mode stores -1, which the slider sizing
        // below treats as unset and replaces with a computed width.
        drawerLayoutParams.l = !isTabLayoutMode() ? (isSideMenuMode() ? AppDataStore.getDisplaySize(this.context).x : -1) : AppDataStore.getDisplaySize(this.context).x - AppDataStore.getDisplaySize(this.context).x / 4;
        // f, later read as belowStatusBar for the recycler padding, is on. e, later read as
        // translucentStatusBar, is off, so the window flag changes further down do not run.
        drawerLayoutParams.f = true;
        drawerLayoutParams.e = false;
        drawerLayoutParams.A = new DatePickerModel(this, 21, dispatcher);

        // a marks a builder that has already been built. It is set only after the activity check
        // passes, so a second build of the same builder throws.
        if (drawerLayoutParams.a) {
            throw new RuntimeException("you must not reuse a DrawerBuilder builder");
        }
        Activity builderActivity = drawerLayoutParams.b;
        if (builderActivity == null) {
            throw new RuntimeException("please pass an activity");
        }
        drawerLayoutParams.a = true;
        // The drawer layout is inflated only when none was supplied; passing false keeps it
        // detached until it is added to the root below.
        if (drawerLayoutParams.h == null) {
            drawerLayoutParams.h = (DrawerLayout)builderActivity.getLayoutInflater().inflate(R.layout.material_drawer, drawerLayoutParams.d, false);
        }

        // Move the activity content into the drawer layout
        Activity hostActivity = drawerLayoutParams.b;
        ViewGroup contentGroup = (ViewGroup)hostActivity.findViewById(android.R.id.content);
        ViewGroup rootView = drawerLayoutParams.d;
        boolean translucentStatusBar = drawerLayoutParams.e;
        ViewGroup drawerContainer = drawerLayoutParams.h;
        if (drawerContainer == null) {
            throw new RuntimeException("please pass a container");
        }
        // The root's first child, the activity's content, moves into the drawer layout at full
        // size, and the drawer layout then takes its place under the root.
        View contentChild = rootView.getChildAt(0);
        rootView.removeView(contentChild);
        drawerContainer.addView(contentChild, new FrameLayout.LayoutParams(-1, -1));
        rootView.addView(drawerContainer, new ViewGroup.LayoutParams(-1, -1));
        // Integer.MIN_VALUE is the top bit, the window flag that lets the window draw system bar
        // backgrounds. The mask below clears the translucent status flag bit, and the status bar
        // color is then made transparent.
        if (translucentStatusBar) {
            hostActivity.getWindow().addFlags(Integer.MIN_VALUE);
        }
        if (translucentStatusBar) {
            Window window = hostActivity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags &= 0xfbffffff;
            window.setAttributes(attributes);
            hostActivity.getWindow().setStatusBarColor(0);
        }

        DrawerLayout listenerHost = drawerLayoutParams.h;
        ra.a_2 drawerListener = new ra.a_2(drawerLayoutParams);
        // The listener list is created on first use, and then the new listener, built over this
        // builder, is appended.
        if (listenerHost.L == null) {
            listenerHost.L = new ArrayList<>();
        }
        listenerHost.L.add(drawerListener);

        // The slider is inflated against the drawer layout to get its layout params, but it stays
        // detached until the end, where it is added at index 1.
        drawerLayoutParams.i = (ScrimInsetsRelativeLayout)drawerLayoutParams.b.getLayoutInflater().inflate(R.layout.material_drawer_slider, drawerLayoutParams.h, false);
        drawerLayoutParams.i.setBackgroundColor(a5.ha_2.c(drawerLayoutParams.b, R.attr.material_drawer_background, R.color.material_drawer_background));
        u1.d_2 sliderParams = (u1.d_2)drawerLayoutParams.i.getLayoutParams();
        if (sliderParams != null) {
            // m is unboxed here, so it must be set before this point or a NullPointerException is
            // thrown.
            Integer gravity = drawerLayoutParams.m;
            sliderParams.a = gravity;
            // 5 = RIGHT, 8388613 = END
            if (gravity.intValue() == 5 || gravity.intValue() == 8388613) {
                // With right or end gravity, the material_drawer_margin gap moves to the left and
                // start side, the side that faces the content.
                sliderParams.rightMargin = 0;
                sliderParams.setMarginEnd(0);
                sliderParams.leftMargin = drawerLayoutParams.b.getResources().getDimensionPixelSize(R.dimen.material_drawer_margin);
                sliderParams.setMarginStart(drawerLayoutParams.b.getResources().getDimensionPixelSize(R.dimen.material_drawer_margin));
            }
            int drawerWidth = drawerLayoutParams.l;
            // Any width from 0 up is used as given, such as 810 in the tab mode example above; -1
            // falls through to the computed width.
            if (drawerWidth > -1) {
                sliderParams.width = drawerWidth;
            } else {
                Context builderContext = drawerLayoutParams.b;
                int widthPixels = builderContext.getResources().getDisplayMetrics().widthPixels;
                int actionBarHeight;
                try {
                    // The typed array is recycled on both the failure path and the normal path. A
                    // theme with no action bar size yields 0, which selects the default action bar
                    // height instead.
                    styledAttributes = builderContext.getTheme().obtainStyledAttributes(new int[]{R.attr.actionBarSize});
                    actionBarHeight = styledAttributes.getDimensionPixelSize(0, 0);
                } catch (Throwable throwable) {
                    if (styledAttributes != null) {
                        styledAttributes.recycle();
                    }
                    throw throwable;
                }
                styledAttributes.recycle();
                // The width is the screen width less the action bar height, capped by
                // material_drawer_width. With a 1080 screen and a 168 bar the first term is 912,
                // and the smaller of 912 and the dimension wins.
                sliderParams.width = Math.min(widthPixels - (actionBarHeight == 0
                        ? builderContext.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material)
                        : actionBarHeight), builderContext.getResources().getDimensionPixelSize(R.dimen.material_drawer_width));
            }
            drawerLayoutParams.i.setLayoutParams(sliderParams);
        }

        // A custom view in g fills the slider with weight 1, and the whole recycler, footer and
        // adapter setup in the else branch is skipped.
        if (drawerLayoutParams.g != null) {
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-1, -1);
            contentParams.weight = 1.0F;
            drawerLayoutParams.i.addView(drawerLayoutParams.g, contentParams);
        } else {
            View recyclerContainer = drawerLayoutParams.q;
            if (recyclerContainer == null) {
                recyclerContainer = LayoutInflater.from(drawerLayoutParams.b).inflate(R.layout.material_drawer_recycler_view, drawerLayoutParams.i, false);
                drawerLayoutParams.q = (RecyclerView)recyclerContainer.findViewById(R.id.material_drawer_recycler_view);
                drawerLayoutParams.q.setItemAnimator(drawerLayoutParams.w);
                drawerLayoutParams.q.setFadingEdgeLength(0);
                drawerLayoutParams.q.setClipToPadding(false);
                drawerLayoutParams.q.setLayoutManager(drawerLayoutParams.c);
                Boolean belowStatusBar = drawerLayoutParams.f;
                int topPadding;
                // The top padding starts as the platform's status bar height when that resource
                // exists. A tool_bar_top_padding of 0 forces the padding to 0; otherwise that
                // value is used only when the status bar height was not found. With 63 and 24 the
                // padding is 63, and with no status bar resource it is 24.
                if (belowStatusBar == null || belowStatusBar) {
                    Context builderContext = drawerLayoutParams.b;
                    int statusBarId = builderContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (statusBarId > 0) {
                        topPadding = builderContext.getResources().getDimensionPixelSize(statusBarId);
                    } else {
                        topPadding = 0;
                    }
                    int toolbarTopPadding = builderContext.getResources().getDimensionPixelSize(R.dimen.tool_bar_top_padding);
                    if (toolbarTopPadding != 0) {
                        if (topPadding == 0) {
                            topPadding = toolbarTopPadding;
                        }
                    } else {
                        topPadding = 0;
                    }
                } else {
                    topPadding = 0;
                }
                int orientation = drawerLayoutParams.b.getResources().getConfiguration().orientation;
                drawerLayoutParams.q.setPadding(0, topPadding, 0, 0);
            }
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, -1);
            containerParams.weight = 1.0F;
            drawerLayoutParams.i.addView(recyclerContainer, containerParams);
            // -1 means unset here. A background color resource in j wins, and the drawable in k is
            // used only when no color is set.
            int backgroundColorRes = drawerLayoutParams.j;
            if (backgroundColorRes != -1) {
                drawerLayoutParams.i.setBackgroundColor(w0.h_2.b(drawerLayoutParams.b, backgroundColorRes));
            } else {
                int backgroundDrawableRes = drawerLayoutParams.k;
                if (backgroundDrawableRes != -1) {
                    View slider = drawerLayoutParams.i;
                    Context sliderViewContext = slider.getContext();
                    Drawable sliderBackground = w0.b_2.b(sliderViewContext, backgroundDrawableRes);
                    g1.f0_2.q(slider, sliderBackground);
                }
            }

            // Sticky footer below the item list
            Context sliderContext = drawerLayoutParams.i.getContext();
            ArrayList stickyItems = drawerLayoutParams.x;
            // The footer is built only when x holds items; with none, n keeps whatever it held
            // before.
            if (stickyItems != null && stickyItems.size() > 0) {
                LinearLayout stickyFooter = new LinearLayout(sliderContext);
                stickyFooter.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                stickyFooter.setOrientation(1);
                stickyFooter.setBackgroundColor(a5.ha_2.c(sliderContext, R.attr.material_drawer_background,
                        R.color.material_drawer_background));
                Iterator stickyIterator = stickyItems.iterator();
                if (stickyIterator.hasNext()) {
                    ua.a_2 stickyItem = (ua.a_2)stickyIterator.next();
                    Context footerContext = stickyFooter.getContext();
                    ta.a_2 footerItem = (ta.a_2)stickyItem;
                    View itemView = LayoutInflater.from(footerContext)
                            .inflate(R.layout.material_drawer_item_container, stickyFooter, false);
                    ta.b_2 itemHolder = new ta.b_2(itemView);
                    Collections.emptyList();
                    footerItem.a(itemHolder);
                    throw null;
                }
                stickyFooter.setPadding(0, 0, 0, 0);
                drawerLayoutParams.n = stickyFooter;
            }
            // Rule 12 aligns the footer to the bottom of the parent. Rule 2 places the recycler
            // above the footer by its id, and the shadow too when p is set, so the list ends where
            // the footer starts. The recycler then gets bottom padding.
            if (drawerLayoutParams.n != null) {
                RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(-1, -2);
                footerParams.addRule(12, 1);
                drawerLayoutParams.n.setId(R.id.material_drawer_sticky_footer);
                drawerLayoutParams.i.addView(drawerLayoutParams.n, footerParams);
                RelativeLayout.LayoutParams recyclerParams = (RelativeLayout.LayoutParams)drawerLayoutParams.q.getLayoutParams();
                recyclerParams.addRule(2, R.id.material_drawer_sticky_footer);
                drawerLayoutParams.q.setLayoutParams(recyclerParams);
                if (drawerLayoutParams.p) {
                    drawerLayoutParams.o = new View(sliderContext);
                    drawerLayoutParams.o.setBackgroundResource(R.drawable.material_drawer_shadow_top);
                    drawerLayoutParams.i.addView(drawerLayoutParams.o, -1,
                            sliderContext.getResources()
                            .getDimensionPixelSize(R.dimen.material_drawer_sticky_footer_elevation));
                    RelativeLayout.LayoutParams shadowParams = (RelativeLayout.LayoutParams)drawerLayoutParams.o.getLayoutParams();
                    shadowParams.addRule(2, R.id.material_drawer_sticky_footer);
                    drawerLayoutParams.o.setLayoutParams(shadowParams);
                }
                View paddedRecycler = drawerLayoutParams.q;
                paddedRecycler.setPadding(paddedRecycler.getPaddingLeft(), drawerLayoutParams.q.getPaddingTop(), drawerLayoutParams.q.getPaddingRight(),
                        sliderContext.getResources().getDimensionPixelSize(R.dimen.material_drawer_padding));
            }

            // The adapter is attached to the recycler first, and then its two handlers, each built
            // over this builder, are stored in k and l.
            ja.d_2 itemAdapter = drawerLayoutParams.r;
            itemAdapter.i.b = false;
            drawerLayoutParams.q.setAdapter(itemAdapter);
            na.b_2 adapterExtension = drawerLayoutParams.r.i;
            adapterExtension.a.D(new com.google.gson.a_2(2, adapterExtension), 0, false);
            adapterExtension.a.d();
            drawerLayoutParams.r.i.n(0);
            ja.d_2 listenerAdapter = drawerLayoutParams.r;
            listenerAdapter.k = new androidx.appcompat.widget.q_2(29, drawerLayoutParams);
            listenerAdapter.l = new com.google.gson.a_2(3, drawerLayoutParams);
            RecyclerView itemRecycler = drawerLayoutParams.q;
            if (itemRecycler != null) {
                itemRecycler.h0(0);
            }
        }

        LayoutNodeDelegate drawer = new LayoutNodeDelegate(drawerLayoutParams);
        // Clearing b leaves the builder without a reference to the activity once the result object
        // has been made. The slider then gets its id and goes in at index 1 of the drawer layout,
        // after the first child.
        drawerLayoutParams.b = null;
        drawerLayoutParams.i.setId(R.id.material_drawer_slider_layout);
        drawerLayoutParams.h.addView(drawerLayoutParams.i, 1);
        this.drawerResult = drawer;
    }
}
