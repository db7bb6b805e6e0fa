/*
 * Binds a list of feed items to list rows, showing each item's title, date and a thumbnail loaded
 * from its enclosure address. getView inflates a row only when no recycled one is given, caches
 * its three views in a holder kept in the view tag, then fills them from the item at that
 * position. Non-blank thumbnail addresses go to the shared image loader with fixed placeholder and
 * caching options. A nested listener fades an image in the first time each address finishes
 * loading.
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
import it.raf.milanews.model.RSSItem;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RSSItemsAdapter extends ArrayAdapter<RSSItem>{

	private Context context;
	private int resource;

	private List<RSSItem> items;

	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * One listener instance serves every row, and the record of addresses it has already shown is
	 * static, so it is shared by all adapters of this class.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public RSSItemsAdapter(Context context, int resource,List<RSSItem> items) {
		super(context, resource,items);
		this.context=context;
		this.resource=resource;
		this.items=items;

		imageLoader = ImageLoader.getInstance();

		// The same placeholder is shown while loading, for an empty address and on failure.
		// Results are cached in memory and on disk, so scrolling back to a row does not fetch the
		// image again.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.thumb_circular_j)
		.showImageForEmptyUri(R.drawable.thumb_circular_j)
		.showImageOnFail(R.drawable.thumb_circular_j)
		.displayer(new RoundedBitmapDisplayer(1000))
		.cacheInMemory(true).cacheOnDisk(true)
		.build();
	}

	@Override
	public int getCount() {
		// The size is read straight from the caller's list, the same object handed to the
		// superclass.
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RSSItemHolder holder;
		if (convertView==null) {
			// Casting the context means the adapter must be built with an Activity, otherwise this
			// throws ClassCastException.
			convertView=((Activity)context).getLayoutInflater().inflate(resource, parent, false);
			holder=new RSSItemHolder();
			holder.ivThumb=(ImageView)convertView.findViewById(R.id.ivThumb);
			holder.tvTitle=(TextView)convertView.findViewById(R.id.title);
			holder.tvDate=(TextView)convertView.findViewById(R.id.pub_date);

			// Storing the holder in the tag lets a recycled row skip the three findViewById
			// lookups.
			convertView.setTag(holder);
		}else{
			holder=(RSSItemHolder)convertView.getTag();
		}

		RSSItem item=items.get(position);
		holder.tvTitle.setText(item.getTitle());
		holder.tvDate.setText(item.getPubdate());
		// A blank or whitespace-only enclosure skips the loader and sets the placeholder directly,
		// so a recycled row does not keep the previous item's thumbnail.
		if (!item.getEnclusure().trim().equals(""))
			imageLoader.displayImage(item.getEnclusure(),holder.ivThumb,options,animateFirstListener);
		else
			holder.ivThumb.setImageDrawable(context.getResources().getDrawable(R.drawable.thumb_circular_j));
		return convertView;
	}

	static class RSSItemHolder{
		ImageView ivThumb;
		TextView tvTitle;
		TextView tvDate;


	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				// The fade runs only on the first successful load of an address. A later load of
				// the same address, for example from cache after scrolling, appears without
				// animation. A null bitmap records nothing, so a later successful load can still
				// fade in.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(view, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}



}
