/*
 * Binds a list of web sites to list rows, showing each site's title, link and an icon loaded
 * through the shared image loader. getView inflates a row only when none is recycled, caches its
 * views in a holder stored in the view tag, and then fills it from the site at that position.
 * Icons use fixed placeholder, rounding and caching options. A nested listener fades an icon in
 * the first time each address finishes loading.
 */
package it.raf.milanews.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import it.raf.milanews.R;
import it.raf.milanews.model.SitoWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SitesArrayAdapter extends ArrayAdapter<SitoWeb>{

	private Context context;
	private int resource;

	/**
	 * This empty list is replaced in the constructor by the caller's list, which is also the list
	 * given to the superclass.
	 */
	private List<SitoWeb> listaSiti=new ArrayList<SitoWeb>();

	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public SitesArrayAdapter(Context context, int resource,List<SitoWeb> sitiList) {
		super(context, resource,sitiList);

		this.resource=resource;
		this.context=context;
		this.listaSiti=sitiList;


		// The loader is a library-wide singleton, and the library requires it to be initialised
		// with a configuration before displayImage is first called.
		imageLoader = ImageLoader.getInstance();
		// Creazione opzioni di visualizzazione immagine
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.thumb)
		.showImageForEmptyUri(R.drawable.thumb)
		.showImageOnFail(R.drawable.thumb)
		.displayer(new RoundedBitmapDisplayer(1000))
		.cacheInMemory(true).cacheOnDisk(true)
		.build();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SitoHolder holder;
		if (convertView==null) {
			// The context is cast to Activity to reach its inflater, so passing any other Context
			// throws ClassCastException.
			convertView=((Activity)context).getLayoutInflater().inflate(resource, parent, false);
			holder=new SitoHolder();
			holder.ivSito=(ImageView)convertView.findViewById(R.id.ivIcon);
			holder.tvNomeSito=(TextView)convertView.findViewById(R.id.tvNomeSito);
			holder.tvUrl=(TextView)convertView.findViewById(R.id.link);
			// Keeping the holder in the tag lets recycled rows reuse the looked-up views instead
			// of searching the layout again.
			convertView.setTag(holder);
		}else{
			holder=(SitoHolder)convertView.getTag();
		}

		SitoWeb sito=listaSiti.get(position);
		holder.tvNomeSito.setText(sito.getTitle());
		holder.tvUrl.setText(sito.getLink());

		// There is no blank check here. The options show the thumb placeholder for an empty
		// address and on failure, so a recycled row is still redrawn.
		imageLoader.displayImage(sito.getIcon(),holder.ivSito,options,animateFirstListener);
		return convertView;
	}


	static class SitoHolder{
		ImageView ivSito;
		TextView tvNomeSito;
		TextView tvUrl;
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * This list is static, so the record of shown addresses is shared by every adapter of this
		 * class and lasts as long as the class is loaded. It is separate from the list in the feed
		 * item adapter.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				// The fade and the record happen only when a bitmap arrived, so a failed load
				// leaves the address free to animate on a later success.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(view, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}


}
