/*
 * Collects small implementations of several interfaces in one class: a disk store, a
 * ByteBuffer-to-file encoder, a Uri-to-ParcelFileDescriptor loader factory, a ByteBuffer media
 * source, a module version source and a version policy. The int type given to the constructor
 * changes only toString. Module ids are looked up through ModuleLookup and compared in
 * loadDescriptor. Static helpers turn ContentProto, ButtonProto and TextProto values into message
 * models, enforcing required colors and text. getSingleton lazily creates a shared o0_2.
 */
package app.glide.support;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.util.Log;

import app.loader.ProductVariantItem;

import app.util2.AppDataStore;

import com.google.android.gms.internal.measurement.o0_2;

import app.picker.DatePickerModel;
import app.builders.ActionClickListener;

import app.bitmap.ByteBufferSource;
import app.bitmap.MediaSourceInitializer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import app.proto.ButtonProto;
import app.proto.ContentProto;
import app.proto.TextProto;

public class ModelHelper implements app.shared.DiskStore, app.load.FileEncoder, app.loader.LoaderFactory, MediaSourceInitializer, com.bumptech.glide.manager.h_2, app.modules.VersionSource, app.modules.VersionPolicy {
    public static ModelHelper instance;
    /**
     * Read only by toString; CompatUtils creates instances with 16, 17 and 18.
     */
    public final int type;

    public ModelHelper(int type) {
        this.type = type;
    }

    @Override
    public final int getAppResourceId(Context context, String str) {
        return app.modules.ModuleLookup.resolveId(context, str);
    }

    @Override
    public final File getCacheFile(app.load.CacheKey key) {
        return null;
    }

    @Override
    public final int getResourceIdentifier(Context context, String str, boolean flag) {
        return app.modules.ModuleLookup.resolveIdentifier(context, str, flag);
    }

    /**
     * c calls j on the listener at once, while e does nothing with it.
     */
    @Override
    public final void c(com.bumptech.glide.manager.i_2 listener) {
        listener.j();
    }

    @Override
    public final void e(com.bumptech.glide.manager.i_2 listener) {
    }

    @Override
    public final void onLoadStarted(app.load.CacheKey key, app.disk.WriteTask writer) {
    }

    /**
     * raw must be a ByteBuffer, or the cast throws ClassCastException. A write IOException is
     * caught and returned as false. It is logged only when the tag allows debug level (3).
     */
    @Override
    public final boolean encode(Object raw, File dest, app.load.EncodeOptions options) {
        ByteBuffer buffer = (ByteBuffer) raw;
        try {
            app.io.BufferFiles.writeToFile(buffer, dest);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
            return false;
        }
    }

    /**
     * These methods are neutral defaults: filters and transformation methods come back unchanged,
     * flags read false, and setters and onReset store nothing.
     */
    public InputFilter[] filterInputs(InputFilter[] inputFilterArr) {
        return inputFilterArr;
    }

    public boolean isCancelable() {
        return false;
    }

    public boolean isEnabledDefault() {
        return false;
    }

    public void onReset() {
    }

    public void setAllowSkipping(boolean z) {
    }

    public void setIncludeMeta(boolean z) {
    }

    public void setPreload(boolean z) {
    }

    public void setRetained(boolean z) {
    }

    public TransformationMethod wrapTransformation(TransformationMethod transformationMethod) {
        return transformationMethod;
    }

    @Override
    public final app.loader.ModelLoaderBase buildModelLoader(ProductVariantItem productVariantItem) {
        // The loader is built from the ProductVariantItem's Uri-to-ParcelFileDescriptor loader.
        return new app.loader.UriFileLoader(productVariantItem.buildLoader(Uri.class, ParcelFileDescriptor.class), 0);
    }

    // Result is 0 when both values are 0, -1 when the identifier is lower, otherwise 1.
    @Override
    public final app.shared.ModuleSelection loadDescriptor(Context context, String str, app.modules.VersionSource source) {
        app.shared.ModuleSelection selection = new app.shared.ModuleSelection();
        // Both values come from the source argument, which may be this same object since it also
        // implements VersionSource.
        selection.resourceId = source.getAppResourceId(context, str);
        int identifier = source.getResourceIdentifier(context, str, true);
        selection.identifier = identifier;
        int resourceId = selection.resourceId;
        // Examples as (resourceId, identifier): (0,0) gives 0, (4,2) gives -1, (0,3) gives 1, and
        // (5,5) also gives 1.
        selection.result = (resourceId == 0 && identifier == 0) ? 0 : identifier < resourceId ? -1 : 1;
        return selection;
    }

    @Override
    public final void setDataSource(MediaExtractor mediaExtractor, Object obj) throws IOException {
        // obj must be a ByteBuffer; both media entry points wrap it the same way in
        // ByteBufferSource.
        mediaExtractor.setDataSource(new ByteBufferSource((ByteBuffer) obj));
    }

    @Override
    public final void setRetrieverSource(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        mediaMetadataRetriever.setDataSource(new ByteBufferSource((ByteBuffer) obj));
    }

    public static DatePickerModel createBaseModel(ContentProto content) {
        DatePickerModel builder = new DatePickerModel(5, null);
        // An empty or null value leaves body unset, since TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(content.getValue())) {
            String value = content.getValue();
            if (!TextUtils.isEmpty(value)) {
                builder.body = value;
            }
        }
        return builder;
    }

    public static app.messages.CardModel createButtonModel(ContentProto content, ButtonProto button) {
        DatePickerModel baseModel = createBaseModel(content);
        // A button equal to the default instance adds no button at all. Otherwise the checks run
        // in this order: text color if text is present, then button color, then presence of text.
        // For example, a colored button with no text throws "Button model must have text".
        if (!button.equals(ButtonProto.getDefaultInstance())) {
            ActionClickListener buttonBuilder = new ActionClickListener(7, 0);
            if (!TextUtils.isEmpty(button.getColor())) {
                buttonBuilder.color = button.getColor();
            }
            if (button.hasText()) {
                TextProto textProto = button.getText();
                // Empty text becomes null and is allowed; only the text color is mandatory.
                String text = TextUtils.isEmpty(textProto.getText()) ? null : textProto.getText();
                String color = TextUtils.isEmpty(textProto.getColor()) ? null : textProto.getColor();
                if (TextUtils.isEmpty(color)) {
                    throw new IllegalArgumentException("Text model must have a color");
                }
                buttonBuilder.text = new app.messages.TextModel(text, color);
            }
            if (TextUtils.isEmpty((String) buttonBuilder.color)) {
                throw new IllegalArgumentException("Button model must have a color");
            }
            app.messages.TextModel textModel = (app.messages.TextModel) buttonBuilder.text;
            if (textModel == null) {
                throw new IllegalArgumentException("Button model must have text");
            }
            baseModel.button = new app.messages.ButtonModel(textModel, (String) buttonBuilder.color);
        }
        return baseModel.build();
    }

    /**
     * Follows the same rules as the text part of createButtonModel: the color is required, the
     * text may be null.
     */
    public static app.messages.TextModel createTextModel(TextProto textProto) {
        String color = TextUtils.isEmpty(textProto.getColor()) ? null : textProto.getColor();
        String text = TextUtils.isEmpty(textProto.getText()) ? null : textProto.getText();
        if (TextUtils.isEmpty(color)) {
            throw new IllegalArgumentException("Text model must have a color");
        }
        return new app.messages.TextModel(text, color);
    }

    public static o0_2 getSingleton() {
        // Creates the instance on the first call, stores it in o0_2.t, and returns that same
        // object on later calls.
        if (o0_2.t == null) {
            o0_2.t = new o0_2();
        }
        o0_2 singleton = o0_2.t;
        AppDataStore.checkNotNull(singleton);
        return singleton;
    }

    @Override
    public String toString() {
        // Type 2 prints "Empty"; every other type uses Object's default.
        return this.type != 2 ? super.toString() : "Empty";
    }
}
