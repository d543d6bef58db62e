package app.productlist;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

import app.product.BaseProductFragment;

import k3.e_2;

import l3.i_2;

import w2.a_2;

/**
 * Acts only in mode 0, where holder must be a ProductImageHolder whose adapter host is a
 * BaseProductFragment. Any other mode ignores both callbacks.
 */
public final class ImageRequestListener implements e_2
{
    public final int mode;
    public final Object holder;

    public ImageRequestListener(int mode, Object holder)
    {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void a(GlideException e)
    {
        switch(mode)
        {
            case 0:
                ProductImageAdapter adapter = ((ProductImageHolder)holder).adapter;
                ((BaseProductFragment)adapter.host).getHostFragment().showError();
                break;
        }
    }

    @Override
    public void b(Object resource, Object model, i_2 target, a_2 dataSource, boolean isFirstResource)
    {
        // The cast runs before the switch, so a resource that is not a Drawable throws in every
        // mode.
        Drawable drawable = (Drawable)resource;

        switch(mode)
        {
            case 0:
                ProductImageAdapter adapter = ((ProductImageHolder)holder).adapter;
                ((BaseProductFragment)adapter.host).getHostFragment().showError();
                break;
        }
    }
}
