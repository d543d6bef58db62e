/*
 * Repositions and reveals an image row's title once Glide finishes loading that row's picture. The
 * constructor captures the holder and its content block. On failure the title is centered in its
 * RelativeLayout parent with no top margin. On success the title is placed below the image
 * container with an 8dp gap. Either way it gets the block's text2 and becomes visible, which ends
 * the hidden state that ImageTextRowViewHolder sets before it starts the load.
 */
package app.home.adapter;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import app.util2.AppDataStore;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.GlideException;




import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.ContentBlock;


/**
 * Implements the raw RequestListener type, so the loaded resource arrives as Object and is cast
 * according to mode.
 */
public final class GlideLoadListener
    implements RequestListener {
        /**
         * Chooses the cast in onResourceReady. 0 expects a GifDrawable, matching the asGif request
         * in ImageTextRowViewHolder. Any other value expects a plain Drawable. On failure the mode
         * makes no difference, because both branches do the same work.
         */
        public final int mode;
        public GlideLoadListener(final ImageTextRowViewHolder holder, final ContentBlock item, int mode){
            this.mode=mode;
            this.holder=holder;
            this.item=item;
        }
        public final ContentBlock item;
        public final ImageTextRowViewHolder holder;
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            switch(this.mode){
                case 0:
                    // The title's params must be RelativeLayout params, so the title has to sit
                    // directly inside a RelativeLayout. Removing BELOW before adding
                    // CENTER_IN_PARENT stops the title from being pinned under an image container
                    // that got no picture.
                    RelativeLayout.LayoutParams lpT = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
                    lpT.setMargins(lpT.leftMargin, 0, lpT.rightMargin, lpT.bottomMargin);
                    lpT.removeRule(RelativeLayout.BELOW);
                    lpT.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    holder.title.setLayoutParams(lpT);
                    holder.title.setText(item.getText2());
                    holder.title.setVisibility(View.VISIBLE);
                    break;
                default:
                    RelativeLayout.LayoutParams l_p = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
                    l_p.setMargins(l_p.leftMargin, 0, l_p.rightMargin, l_p.bottomMargin);
                    l_p.removeRule(RelativeLayout.BELOW);
                    l_p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    holder.title.setLayoutParams(l_p);
                    holder.title.setText(item.getText2());
                    holder.title.setVisibility(View.VISIBLE);
                    break;
            }
            // Returning false lets Glide carry on with its own failure handling on the target.
            return false;
        }
        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            switch(this.mode) {
                case 0:
                    // Mode 0 casts resource to GifDrawable and mode 1 casts to Drawable. Any other type
                    // throws ClassCastException before the title is touched.
                    final GifDrawable imageResource=(GifDrawable) resource;
                    RelativeLayout.LayoutParams lpT1 = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
                    // The 8dp gap is converted through dpToPx and truncated to int. Removing
                    // CENTER_IN_PARENT undoes the failure layout if this holder failed on an
                    // earlier bind.
                    lpT1.setMargins(lpT1.leftMargin, (int) AppDataStore.dpToPx(8), lpT1.rightMargin, lpT1.bottomMargin);
                    lpT1.removeRule(RelativeLayout.CENTER_IN_PARENT);
                    lpT1.addRule(RelativeLayout.BELOW, R.id.image_container);
                    holder.title.setLayoutParams(lpT1);
                    holder.title.setText(item.getText2());
                    holder.title.setVisibility(View.VISIBLE);
                    break;
                default:
                    final Drawable d=(Drawable) resource;
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
                    lp.setMargins(lp.leftMargin, (int) AppDataStore.dpToPx(8), lp.rightMargin, lp.bottomMargin);
                    lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
                    lp.addRule(RelativeLayout.BELOW, R.id.image_container);
                    holder.title.setLayoutParams(lp);
                    holder.title.setText(item.getText2());
                    holder.title.setVisibility(View.VISIBLE);
                    break;
            }
            // Returning false keeps Glide's default step of setting the resource on the image
            // target. Returning true would leave the image view unfilled.
            return false;
        }
    }
