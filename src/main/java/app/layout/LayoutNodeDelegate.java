/*
 * Multi-purpose holder whose five generic slots, target, key, owner, tail and holder, take a
 * different meaning for each kind. Kind 0 is the node list set up by LayoutNode.newNodeList; kind
 * 14 handles gift option selection and clearing; kind 15 builds a page header; kind 12 carries a
 * Callback; kind 3 presets AuthOptions for buildRequest. accept sends a request over a Binder
 * proxy with the callback, reference and request data it keeps in its slots. A caller must use
 * only the methods matching the kind it built, because each method casts the slots to the types
 * its own kind stores.
 */
package app.layout;

import app.auth.AuthOptions;
import app.binder.ParcelHelper;
import app.callbacks.Callback;
import app.client.ApiClient;
import app.client.ClientConfig;
import app.enumswitch.HeaderView;
import callback.Listener;
import app.remote.RemoteCall;
import app.service.RequestData;
import app.service.ResultCallback;
import app.service.ResultListener;
import app.service.ServiceClient;
import app.service.ServiceProxy;
import app.status.Status2;
import app.tasks2.TaskCompletionSource;
import app.ui2.GiftsFragment;
import app.ui2.SpinnerItemsDialogFragment;
import app.util.ShopUtils;
import app.util2.AppDataStore;

import android.accounts.Account;
import android.os.Parcel;

import nl.fentetia.app.model.Product;
import nl.fentetia.app.model.SelectableItem;
import nl.fentetia.app.model.gson.startup.HeaderLayoutType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class LayoutNodeDelegate implements RemoteCall, Listener {
    /**
     * Set once by each constructor; it decides how toString and the slots are read.
     */
    public final int kind;
    public Object target;
    public Object key;
    public Object owner;
    public Object tail;
    public Object holder;
    /**
     * Kind 15 (a page header for HeaderView) under the names some pages set: container is target,
     * header is key, screenType and source are owner, actionHandler and closeListener are tail, and
     * headerStyle is holder. startSync and bind move each one that is set into its slot first.
     */
    public Object container;
    public Object header;
    public Object screenType;
    public Object source;
    public Object actionHandler;
    public Object closeListener;
    public Object headerStyle;

    public LayoutNodeDelegate(int i, int unused) {
        this.kind = i;
    }

    // Swaps the previous choice for the new one; acts only when the selection really changed.
    @Override
    public final void onItemSelected(SelectableItem selectableItem) {
        // The working copy lets the new selection be compared before target is changed. For target
        // [a, b], key "b" and a selected id "c", the copy becomes [a, c], which differs, so target
        // is replaced. Selecting "b" again gives [a, b], equal to target, and nothing else
        // happens.
        ArrayList arrayList = new ArrayList((ArrayList) this.target);
        // remove takes out only the first occurrence of the previous id.
        arrayList.remove((String) this.key);
        arrayList.add(selectableItem.getId());
        Collections.sort(arrayList);
        // target is sorted too, so the equals check ignores order; this reorders target even when
        // the selection is unchanged.
        Collections.sort((ArrayList) this.target);
        if (!arrayList.equals((ArrayList) this.target)) {
            ((ArrayList) this.target).clear();
            ((ArrayList) this.target).addAll(arrayList);
            // If ShopUtils.allGroupsMatched accepts the product's options with the new
            // selection, the gift goes to the cart. Otherwise the option dialog is shown again.
            if (ShopUtils.allGroupsMatched(((Product) this.owner).getOptions(), (ArrayList) this.target)) {
                // The matched case adds the gift with the updated selection, so target must
                // already hold the new ids here.
                int zeroFlag = GiftsFragment.zeroFlag;
                ((GiftsFragment) this.holder).addGiftToCart((Product) this.owner, (ArrayList) this.target);
            } else {
                int zeroFlag = GiftsFragment.zeroFlag;
                ((GiftsFragment) this.holder).showOptionDialog((Product) this.owner, (ArrayList) this.target);
            }
        }
    }

    public final ClientConfig buildRequest() {
        // The slots map in order to account, status, two strings and auth options; the int
        // constructor with kind 3 presets holder to AuthOptions.DEFAULT.
        return new ClientConfig((Account) this.target, (Status2) this.key, (String) this.owner, (String) this.tail, (AuthOptions) this.holder);
    }

    /**
     * The named header fields override the slots only when set, so an unset name leaves the slot
     * as the constructor left it, for instance key at HeaderLayoutType.HEADER_1 for kind 15.
     */
    public final void startSync() {
        if (container != null) {
            target = container;
        }
        if (header != null) {
            key = header;
        }
        if (screenType != null || source != null) {
            // screenType wins when both are set, and actionHandler likewise wins over
            // closeListener below.
            owner = screenType != null ? screenType : source;
        }
        if (actionHandler != null || closeListener != null) {
            tail = actionHandler != null ? actionHandler : closeListener;
        }
        if (headerStyle != null) {
            holder = headerStyle;
        }
        // HeaderView is built from this delegate only after every slot has been updated.
        new HeaderView(this);
    }

    /**
     * Builds the header, as startSync does.
     */
    public final void bind() {
        startSync();
    }

    /**
     * apply, like bind, runs the same steps as startSync.
     */
    public final void apply() {
        startSync();
    }

    /**
     * Expects the kind 14 layout: target is the selection list, emptied first, and tail is the
     * dialog that is then closed.
     */
    @Override
    public final void onCleared() {
        ((ArrayList) this.target).clear();
        ((SpinnerItemsDialogFragment) this.tail).closeDialog();
    }

    @Override
    public final void accept(ApiClient client, Object result) {
        ResultListener resultListener = (ResultListener) this.target;
        AtomicReference atomicReference = (AtomicReference) this.key;
        RequestData requestData = (RequestData) this.tail;
        ServiceClient serviceClient = (ServiceClient) client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) result;
        // The callback wraps the listener, the shared reference and the task source so the remote
        // result can complete the task.
        ResultCallback resultCallback = new ResultCallback(resultListener, atomicReference, taskCompletionSource);
        ServiceProxy serviceProxy = (ServiceProxy) serviceClient.getService();
        Parcel obtain = Parcel.obtain();
        // Writes follow the Binder convention: the interface token comes first and the remote side
        // reads the fields in this exact order, callback binder, request data, then a null binder.
        obtain.writeInterfaceToken(serviceProxy.descriptor);
        ParcelHelper.writeBinder(obtain, resultCallback);
        ParcelHelper.writeParcelable(obtain, requestData);
        ParcelHelper.writeBinder(obtain, null);
        // Code 2 selects the remote operation on the service.
        serviceProxy.transact(obtain, 2);
    }

    /**
     * For kind 0, this prints the list from holder up to tail. When holder equals tail, as the
     * LayoutNode.newNodeList sets it, the result is "[]".
     */
    public final String toString() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder("[");
                TailSentinel current = (TailSentinel) this.holder;
                if (current != ((TailSentinel) this.tail)) {
                    for (; current != null && current != ((TailSentinel) this.tail); current = null) {
                        sb.append(String.valueOf(current));
                        if (((TailSentinel) this.tail) == null) {
                            sb.append("]");
                            break;
                        }
                        sb.append(",");
                    }
                } else {
                    sb.append("]");
                }
                String text = sb.toString();
                AppDataStore.checkParameterNotNull(text, "StringBuilder().apply(builderAction).toString()");
                return text;
            default:
                // Every kind other than 0 uses Object's default text.
                return super.toString();
        }
    }

    /**
     * Kinds not listed below start with all slots null.
     */
    public LayoutNodeDelegate(int i) {
        this.kind = i;
        if (i == 3) {
            this.holder = AuthOptions.DEFAULT;
        } else if (i == 15) {
            this.target = null;
            // A kind 15 header defaults to the first layout type until startSync overrides key
            // with header.
            this.key = HeaderLayoutType.HEADER_1;
            this.owner = null;
            this.tail = null;
            this.holder = null;
        } else if (i == 9) {
            this.target = null;
            this.key = null;
            this.owner = null;
            this.tail = null;
            this.holder = null;
        }
    }

    /**
     * Kind 14 stores the fragment in holder, the current selection list in target, the previous
     * choice's id in key, the product in owner and the option dialog in tail, the layout
     * onItemSelected and onCleared read.
     */
    public LayoutNodeDelegate(GiftsFragment giftsFragment, ArrayList arrayList, String str, Product product, SpinnerItemsDialogFragment spinnerItemsDialogFragment) {
        this.kind = 14;
        this.holder = giftsFragment;
        this.target = arrayList;
        this.key = str;
        this.owner = product;
        this.tail = spinnerItemsDialogFragment;
    }

    public LayoutNodeDelegate(Callback callback) {
        this.kind = 12;
        this.target = callback;
    }
}
