/*
 * Builds the slides of a plans carousel for a ViewPager. Each slide is a freshly inflated
 * item_plans_slides view. It is filled from the Payment list when one is given, or else from the
 * three built-in arrays indexed by the same position. instantiateItem adds the view to the pager
 * and returns the view itself as the page key. isViewFromObject matches by identity, and
 * destroyItem removes that same view.
 */
package com.belnevel.PagerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belnevel.R;
import com.belnevel.model.Payment;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<? extends Payment> mListSlides;

    /**
     * images, titles and mSubtitle are parallel arrays: position 2, for example, shows
     * plans_destaque with the title "Destacado". Their lengths must stay equal, because getCount
     * uses images.length for all three.
     */
    private Integer[] images = {
            R.drawable.plans_chat,
            R.drawable.plans_message_read,
            R.drawable.plans_destaque,
            R.drawable.plans_ads,
            R.drawable.plans_photos
    };

    private String[] titles = {
            "Mensagens",
            "Notificações",
            "Destacado",
            "Sem anúncios",
            "Mais fotos"
    };

    private String[] mSubtitle = {
            "Envie mensagens ilimitadamente",
            "Veja se sua mensagem foi lida e seja notificado",
            "Destaque seu perfil e receba mais visitas",
            "Navegue sem aparecer anúncios",
            "Carregue até 15 fotos"
    };

    public ViewPagerAdapter(Context context, List<? extends Payment> mListSlides) {
        this.context = context;
        this.mListSlides = mListSlides;
    }

    @Override
    public int getCount() {
        // A null list gives the five built-in slides. A non-null list sets the count even when it
        // is empty, which gives zero pages.
        return mListSlides != null ? mListSlides.size() : images.length;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // instantiateItem returns the inflated view as the key, so a page matches only its own
        // view.
        return v == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is inflated for every page, so no views are reused between positions.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = layoutInflater.inflate(R.layout.item_plans_slides,null);

        ImageView slideImage = (ImageView) v.findViewById(R.id.item_plans_image);
        RelativeLayout slideImagebg = (RelativeLayout) v.findViewById(R.id.item_plans_bg_image);
        TextView slideTitle = (TextView) v.findViewById(R.id.item_plans_text);
        TextView slideSubtitle = v.findViewById(R.id.item_plans_subtext);

        // Payment slides take their background, image, title and subtitle from the model. The
        // fallback branch sets no background on slideImagebg.
        if (mListSlides != null) {
            slideImagebg.setBackgroundResource(mListSlides.get(position).getPayment_slide_image_bg());
            // The server's credit slides name no drawable (0), which Picasso refuses.
            if (mListSlides.get(position).getPayment_slide_image() != 0)
                Picasso.get().load(mListSlides.get(position).getPayment_slide_image()).into(slideImage);
            slideTitle.setText(mListSlides.get(position).getPayment_slide_title());
            slideSubtitle.setText(mListSlides.get(position).getPayment_slide_subtitle());
        } else {
            // Reached only when mListSlides is null, where getCount keeps position below
            // images.length.
            slideImage.setImageResource(images[position]);
            slideTitle.setText(titles[position]);
            slideSubtitle.setText(mSubtitle[position]);
        }

        ViewPager vp = (ViewPager) container;
        // The view must be attached to the container before it is returned, or the pager would
        // have nothing to show for this key.
        vp.addView(v,0);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        View v = (View) object;
        // The key here is the view returned by instantiateItem, so removing it detaches exactly
        // that page.
        vp.removeView(v);
    }
}
