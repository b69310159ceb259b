/*
 * Shows the stored client's QR code at full size. It decodes the bytes that
 * ClientRegistrationFragment saved with Save.saveQRArray, reading them back through Load, and it
 * is opened from the QR block on ClientMainFragment.
 */
package mall.com.ua.thefrenchboulevard.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mall.com.ua.thefrenchboulevard.AbstractBasic;
import mall.com.ua.thefrenchboulevard.R;
import mall.com.ua.thefrenchboulevard.models.Client;
import mall.com.ua.thefrenchboulevard.utils.TypefaceProducer;

import shared.pref.Load;

public class ImageQRFragment extends AbstractBasic {

    @Override
    protected void initTypefaces(View view) {
        ((TextView) view.findViewById(R.id.tv_qr_title)).setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.LIGHT));
    }

    @Override
    protected void initListeners(View view) {

    }

    @Override
    protected void initAdapters() {

    }

    @Override
    protected void initViews(View view) {
        ImageView image = (ImageView) view.findViewById(R.id.iv_big_qr);
        // The image is filled only when a client exists and saved bytes are found; otherwise the
        // ImageView keeps its layout default.
        if(Client.getInstance().isExist(getActivity().getApplicationContext())) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            Load load = new Load();
            byte[] data = load.loadQRArray(getActivity());
            if(data!=null){
                // A mutable bitmap is requested, the same as on the main screen; bytes that cannot
                // be decoded produce null, which clears the image.
                Bitmap bmp = BitmapFactory.decodeByteArray(data , 0, data.length,options);
                image.setImageBitmap(bmp);
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.qr_fragment;
    }
}
