/*
 * Glide listener that, in mode 0, treats its holder as a ProductImageHolder and resumes the
 * product page's postponed enter transition once the image either loads or fails; any other mode
 * does nothing. Both callbacks return false, so Glide still delivers the image or the error to the
 * target as usual.
 */
package app.productlist;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

import app.product.BaseProductFragment;




public final class ImageRequestListener implements RequestListener
{
    public final int mode;
    public final Object holder;

    public ImageRequestListener(int mode, Object holder)
    {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource)
    {
        // The transition is started on failure too, or the page would stay postponed waiting for
        // an image that never arrives.
        switch(mode)
        {
            case 0:
                ProductImageAdapter adapter = ((ProductImageHolder)holder).adapter;
                ((BaseProductFragment)adapter.host).getHostFragment().startPostponedEnterTransition();
                break;
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource)
    {
        Drawable drawable = (Drawable)resource;

        switch(mode)
        {
            case 0:
                ProductImageAdapter adapter = ((ProductImageHolder)holder).adapter;
                ((BaseProductFragment)adapter.host).getHostFragment().startPostponedEnterTransition();
                break;
        }
        return false;
    }
}
