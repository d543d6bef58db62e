/*
 * Dispatcher is one class whose behaviour is picked by kind, with three untyped slots (first,
 * second and third) that each method casts to the role that kind gives them. For kinds 10 and 11
 * it listens to delivery option choices at checkout, and for other kinds to choices in a product
 * variant dialog. It also serves as the list predicate that ExpandedStateHolder passes in while
 * collapsing entries, and as a reflective method lookup and invoker. Its controller methods queue
 * start, close, scroll and submit work on the executor in first and share state through the
 * presenter in third. Each method's casts assume the slots hold the types its own role needs.
 */
package app.expandable;

import app.model.ProductOption;
import app.model.ProductVariant;

import app.checkout.model.CheckoutField;
import app.checkout.model.DeliveryMethod;

import collection.Counter;

import com.bumptech.glide.manager.v_2;

import common.Preconditions;

import app.config.AppConfig;

import app.ui.adapter.DeliveryMethodViewHolder;
import app.ui.adapter.MethodAdapter;

import app.ui2.SpinnerItemsDialogFragment;

import entries.ExpandableEntry;

import http.Call;
import http.CallExecutor;
import http.ItemListener;

import itemlist.Item;
import itemlist.ItemHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Executor;

import app.listener.ItemPredicate;

import nl.fentetia.app.model.SelectableItem;
import nl.fentetia.app.model.gson.startup.VisibilityMode;

import rpc.Empty;
import rpc.Event;
import rpc.Holder;
import rpc.Status2;

import selection.Listener;

import state.ExpandableState;

import stream.Observable;

import task.Runnable;

import transport.Callback;
import transport.CallbackWrapper;
import transport.Controller;
import transport.Executor2;
import transport.Job;
import transport.Presenter;
import transport.Source;
import transport.SourceWrapper;
import transport.Submission;
import transport.Task;

import app.util.ShopUtils;

import app.productlist.VariantAdapter;
import app.productlist.VariantViewHolder;

public final class Dispatcher implements ItemPredicate, Controller, Listener, ItemListener {

    // Selects which of the behaviours below this instance carries out.
    public int kind;

    /**
     * Role depends on kind: the DeliveryMethod for kinds 10 and 11, the spinner dialog when
     * clearing a variant choice, the counts array, the optional Executor for wrapCallback, the
     * SourceWrapper, or the method name for reflective calls.
     */
    public Object second;

    /**
     * Role depends on kind: the CheckoutField, the previously chosen option id, a Counter, a Type,
     * the Executor2 that runs controller work, or the required return type for reflective lookups.
     */
    public Object first;

    /**
     * Role depends on kind: the MethodAdapter or a view holder, the ExpandedStateHolder, the
     * Presenter, a Holder, or the parameter types for reflective lookups.
     */
    public Object third;

    /**
     * Stores the slots in parameter order; the five-argument constructor below takes the same
     * slots in a different order.
     */
    public Dispatcher(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Looks the method up on the first public class up the hierarchy; only a public method is returned.
    public static Method getPublicMethod(Class<?> cls, String str, Class<?>[] clsArr) {
        if (cls == null) {
            return null;
        }
        try {
            // Bit 1 is Modifier.PUBLIC. For a package-private subclass of a public class, the
            // lookup runs on that public superclass, and climbing past Object reaches the null
            // check and returns null.
            if ((cls.getModifiers() & 1) == 0) {
                return getPublicMethod(cls.getSuperclass(), str, clsArr);
            }
            Method method = cls.getMethod(str, clsArr);
            if ((method.getModifiers() & 1) != 0) {
                return method;
            }
            return null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    @Override
    public final void onSelect(SelectableItem selectableItem) {
        ProductVariant productVariant;
        // Kind 10 is built with a MethodAdapter in third, kind 11 with a DeliveryMethodViewHolder,
        // and any other kind with a VariantViewHolder plus the option's previous id in first.
        switch (this.kind) {
            case 10:
                ((CheckoutField) this.first).setPayload(selectableItem.getId());
                MethodAdapter.onDeliveryOptionChanged((MethodAdapter) this.third, (CheckoutField) this.first, (DeliveryMethod) this.second, true);
                if (!((DeliveryMethod) this.second).isAllOptionsSelected()) {
                    MethodAdapter.showDeliveryOptionsDialog((MethodAdapter) this.third, (DeliveryMethod) this.second);
                    return;
                }
                return;
            case 11:
                // Position -1 means the holder is no longer bound to an item, so the selection is
                // dropped.
                if (((DeliveryMethodViewHolder) this.third).getPosition() != -1) {
                    ((CheckoutField) this.first).setPayload(selectableItem.getId());
                    MethodAdapter.onDeliveryOptionChanged(((DeliveryMethodViewHolder) this.third).adapter, (CheckoutField) this.first, (DeliveryMethod) this.second, true);
                    return;
                }
                return;
            default:
                if (((VariantViewHolder) this.third).getPosition() != -1) {
                    // arrayList keeps the selection before the change for reporting; arrayList2
                    // becomes the candidate, with this option's previous value swapped for the new
                    // one.
                    ArrayList arrayList = new ArrayList(((VariantViewHolder) this.third).adapter.selectedIds);
                    ArrayList arrayList2 = new ArrayList(((VariantViewHolder) this.third).adapter.selectedIds);
                    arrayList2.remove((String) this.first);
                    arrayList2.add(selectableItem.getId());
                    // Both lists are sorted so the comparison ignores order. Example: selected [b,
                    // a], previous a, new c gives [b, c] against [a, b], which differ and are
                    // applied; picking a again gives [a, b] against [a, b] and nothing happens.
                    Collections.sort(arrayList2);
                    Collections.sort(((VariantViewHolder) this.third).adapter.selectedIds);
                    if (!arrayList2.equals(((VariantViewHolder) this.third).adapter.selectedIds)) {
                        ((VariantViewHolder) this.third).adapter.selectedIds.clear();
                        ((VariantViewHolder) this.third).adapter.selectedIds.addAll(arrayList2);
                        ((VariantViewHolder) this.third).adapter.notifyDataSetChanged();
                        // The variant is reported only once the selection is valid, and
                        // findVariant may still return null.
                        if (((VariantViewHolder) this.third).adapter.isSelectionValid()) {
                            VariantAdapter variantAdapter = ((VariantViewHolder) this.third).adapter;
                            ProductVariant findVariant = variantAdapter.findVariant(variantAdapter.selectedIds);
                            if (findVariant == null) {
                                productVariant = null;
                            } else {
                                productVariant = findVariant;
                            }
                            ((VariantViewHolder) this.third).adapter.listener.onVariantSelected(productVariant, false);
                        }
                        // Old and new variant ids fall back to the empty string when no variant
                        // matches the respective id list.
                        ProductVariant findVariant2 = ((VariantViewHolder) this.third).adapter.findVariant(arrayList);
                        String id = findVariant2 != null ? findVariant2.getId() : "";
                        ProductVariant findVariant3 = ((VariantViewHolder) this.third).adapter.findVariant(((VariantViewHolder) this.third).adapter.selectedIds);
                        String id2 = findVariant3 != null ? findVariant3.getId() : "";
                        VariantAdapter variantAdapter2 = ((VariantViewHolder) this.third).adapter;
                        if (findVariant3 == null) {
                            findVariant3 = null;
                        }
                        variantAdapter2.listener.onSelectionUpdated(findVariant3, id, id2, arrayList, variantAdapter2.selectedIds, variantAdapter2.getAvailableOptions(), false);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final boolean matches(ItemHolder holder, Item item, int i) {
        Item item2 = item;
        int i2 = i;
        // Position -1 means no bound item, and such calls never match.
        if (i2 == -1) {
            return false;
        }
        // Only an ExpandableEntry matches, and only while the counter in first is positive; in
        // every other case an expanded entry is collapsed by clearing its flag. The constructor
        // taking an ExpandedStateHolder starts that counter at zero.
        if (((Counter) this.first).count <= 0 || !(item2 instanceof ExpandableEntry)) {
            if (item2 instanceof ExpandableEntry) {
                // An ExpandableEntry is cast to ExpandableState here, so entries are expected to
                // be both.
                ExpandableState expandableState = (ExpandableState) item2;
                if (expandableState.expanded) {
                    expandableState.expanded = false;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final Type getType() {
        return (Type) this.first;
    }

    /**
     * Marks the presenter closed before queuing the closing task, so the flag is already set
     * whenever the executor runs it.
     */
    @Override
    public final void close() {
        ((Presenter) this.third).closed = true;
        ((Executor2) this.first).execute(new v_2(this, new Task(this, 1), 0));
    }

    @Override
    public final void postScroll(int i) {
        ((Executor2) this.first).execute(new v_2(this, new Runnable(i, 4, this), 0));
    }

    /**
     * Unlike postScroll, the offset is written straight to the presenter on the calling thread.
     */
    @Override
    public final void setOffset(int offset) {
        ((Presenter) this.third).offset = offset;
    }

    @Override
    public final void onClear() {
        // Clearing mirrors onSelect: the payload is reset to null, the change is reported with
        // false, and no dialog is reopened.
        switch (this.kind) {
            case 10:
                ((CheckoutField) this.first).setPayload(null);
                MethodAdapter.onDeliveryOptionChanged((MethodAdapter) this.third, (CheckoutField) this.first, (DeliveryMethod) this.second, false);
                return;
            case 11:
                if (((DeliveryMethodViewHolder) this.third).getPosition() != -1) {
                    ((CheckoutField) this.first).setPayload(null);
                    MethodAdapter.onDeliveryOptionChanged(((DeliveryMethodViewHolder) this.third).adapter, (CheckoutField) this.first, (DeliveryMethod) this.second, false);
                    return;
                }
                return;
            default:
                // The holder position selects which visible option the dialog lists again.
                int position = ((VariantViewHolder) this.third).getPosition();
                if (position != -1) {
                    // The selection before clearing is kept so the old variant id can be reported.
                    ArrayList arrayList = new ArrayList(((VariantViewHolder) this.third).adapter.selectedIds);
                    ((VariantViewHolder) this.third).adapter.selectedIds.clear();
                    // After clearing, the ids from getSingleValueIds are put back when the product
                    // has a single-value option and the config shows single variants as HIDE or
                    // PREVIEW.
                    if (ShopUtils.hasSingleValueOption(((VariantViewHolder) this.third).adapter.products, ((VariantViewHolder) this.third).adapter.variants) && (AppConfig.getShowSingleVariant() == VisibilityMode.HIDE || AppConfig.getShowSingleVariant() == VisibilityMode.PREVIEW)) {
                        ((VariantViewHolder) this.third).adapter.selectedIds.addAll(ShopUtils.getSingleValueIds(((VariantViewHolder) this.third).adapter.products, ((VariantViewHolder) this.third).adapter.variants));
                    }
                    ((VariantViewHolder) this.third).adapter.notifyDataSetChanged();
                    // Option items are rebuilt with no selection (null) and their stock refreshed
                    // for the page type. They are then swapped into the open dialog's list in
                    // place, and the dialog adapter is notified.
                    ArrayList buildOptionItems = ShopUtils.buildOptionItems((ProductOption) ((VariantViewHolder) this.third).adapter.visibleItems.get(position), null, ((VariantViewHolder) this.third).adapter.variants);
                    ShopUtils.updateItemsStock(buildOptionItems, ((VariantViewHolder) this.third).adapter.variants, ((VariantViewHolder) this.third).adapter.pageType);
                    SpinnerItemsDialogFragment spinnerItemsDialogFragment = (SpinnerItemsDialogFragment) this.second;
                    spinnerItemsDialogFragment.items.clear();
                    spinnerItemsDialogFragment.items.addAll(buildOptionItems);
                    spinnerItemsDialogFragment.adapter.notifyChanged();
                    ProductVariant findVariant = ((VariantViewHolder) this.third).adapter.findVariant(arrayList);
                    // As in onSelect, a missing variant is reported with an empty id.
                    String id = findVariant == null ? "" : findVariant.getId();
                    ProductVariant findVariant2 = ((VariantViewHolder) this.third).adapter.findVariant(((VariantViewHolder) this.third).adapter.selectedIds);
                    String id2 = findVariant2 == null ? "" : findVariant2.getId();
                    VariantAdapter variantAdapter = ((VariantViewHolder) this.third).adapter;
                    variantAdapter.listener.onSelectionReset(id, id2, arrayList, variantAdapter.selectedIds, variantAdapter.getAvailableOptions());
                    // The dialog is shown again only when the adapter is collapsible.
                    if (((VariantViewHolder) this.third).adapter.collapsible) {
                        ((SpinnerItemsDialogFragment) this.second).show();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final Object wrapCallback(Call call) {
        // With no executor in second the call is returned unwrapped; otherwise it is wrapped in a
        // CallExecutor bound to that executor.
        Executor executor = (Executor) this.second;
        return executor != null ? new CallExecutor(executor, call) : call;
    }

    /**
     * Resolves the method named by second with the parameter types in third, then requires its
     * return type to be assignable to the class in first when first is set. Example: with
     * String.class in first, a method declared to return Object is rejected, while a null first
     * accepts any return type; a null name returns null.
     */
    public final Method getMethod(Class<?> cls) {
        if (((String) this.second) == null) {
            return null;
        }
        Method method = getPublicMethod(cls, (String) this.second, (Class[]) this.third);
        if (method == null) {
            return null;
        }
        Class<?> cls2 = (Class) this.first;
        if (cls2 == null || cls2.isAssignableFrom(method.getReturnType())) {
            return method;
        }
        return null;
    }

    /**
     * A missing method and IllegalAccessException both become AssertionError, while
     * InvocationTargetException from the target is passed to the caller.
     */
    public final Object invoke(Object obj, Object... objArr) throws InvocationTargetException {
        Method method = getMethod(obj.getClass());
        if (method != null) {
            try {
                return method.invoke(obj, objArr);
            } catch (IllegalAccessException e) {
                AssertionError assertionError = new AssertionError("Unexpectedly could not call: " + method);
                assertionError.initCause(e);
                throw assertionError;
            }
        } else {
            throw new AssertionError("Method " + ((String) this.second) + " not supported for object " + obj);
        }
    }

    // Calls the method only if the target has it; access failures are ignored.
    public final void invokeOptional(Object obj, Object... objArr) {
        try {
            Method method = getMethod(obj.getClass());
            if (method != null) {
                try {
                    method.invoke(obj, objArr);
                } catch (IllegalAccessException e) {
                }
            }
        } catch (InvocationTargetException e2) {
            // A RuntimeException thrown by the target is rethrown as is; a checked one is wrapped
            // in AssertionError with it as the cause.
            Throwable targetException = e2.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw ((RuntimeException) targetException);
            }
            AssertionError assertionError = new AssertionError("Unexpected exception");
            assertionError.initCause(targetException);
            throw assertionError;
        }
    }

    @Override
    public final void setListener(Event event) {
        ((Presenter) this.third).addListener(event);
    }

    /**
     * Same as invoke, but unwraps the target's exception: runtime exceptions are rethrown directly
     * and checked ones are wrapped in AssertionError.
     */
    public final Object invokeUnchecked(Object obj, Object... objArr) {
        try {
            return invoke(obj, objArr);
        } catch (InvocationTargetException e) {
            Throwable targetException = e.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw ((RuntimeException) targetException);
            }
            AssertionError assertionError = new AssertionError("Unexpected exception");
            assertionError.initCause(targetException);
            throw assertionError;
        }
    }

    /**
     * The callback goes both inside the Job and inside a CallbackWrapper, and the whole Submission
     * runs on the executor in first.
     */
    @Override
    public final void submit(Callback callback) {
        ((Executor2) this.first).execute(new Submission(this, new Job(this, 1, callback), new CallbackWrapper(callback)));
    }

    @Override
    public final void start() {
        ((Executor2) this.first).execute(new v_2(this, new Task(this, 0), 0));
    }

    /**
     * Takes third, first and second in that order, and the last int is not used.
     */
    public Dispatcher(Object third, Object first, Object second, int kind, int unused) {
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    /**
     * The trailing int is dropped and the call goes to the three-argument Status2 constructor, so
     * kind becomes 2.
     */
    public Dispatcher(Status2 status, Object value, Holder holder, int i) {
        this(status, value, holder);
    }

    /**
     * Kind 5: first holds a Source over the first observable, and second a SourceWrapper over that
     * source and the second observable. The same wrapper is handed to the presenter, so both share
     * it.
     */
    public Dispatcher(Observable observable, Observable observable2, Presenter presenter) {
        this.kind = 5;
        Source source = new Source(observable);
        this.first = source;
        SourceWrapper sourceWrapper = new SourceWrapper(source, observable2);
        this.second = sourceWrapper;
        presenter.source = sourceWrapper;
        this.third = presenter;
    }

    public Dispatcher(Status2 status, Object value, Holder holder) {
        this.kind = 2;
        // Only status is checked for null; value and holder are stored as given.
        Preconditions.checkNotNull(status, "status");
        this.first = status;
        this.second = value;
        this.third = holder;
    }

    /**
     * Kind 4 starts with an empty list and Empty.INSTANCE, kind 13 with all slots null, and any
     * other kind sets only second to Empty.INSTANCE, leaving first and third null.
     */
    public Dispatcher(int i) {
        this.kind = i;
        switch (i) {
            case 4:
                this.first = Collections.emptyList();
                this.second = Empty.INSTANCE;
                return;
            case 13:
                this.first = null;
                this.second = null;
                this.third = null;
                return;
            default:
                this.second = Empty.INSTANCE;
                return;
        }
    }

    /**
     * Kind 0 is the predicate that collapseItem passes to visitAt: third is the holder, second the
     * one-element counts array, and first a fresh Counter at zero.
     */
    public Dispatcher(ExpandedStateHolder holder, int[] counts) {
        this.kind = 0;
        this.third = holder;
        this.second = counts;
        this.first = new Counter(0);
    }
}
