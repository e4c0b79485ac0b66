/*
 * Shows saved image files in a grid of equal cells. The three-argument constructor sizes each cell
 * from the screen width and publishes its path list through the static sharedPaths. The
 * one-argument constructor then adopts that list, so both adapters see the same list object.
 * getView decodes each path with BitmapUtils.decodeSampledFile at roughly cell size.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nornelio.thuglifephotoeditor.R;

import java.io.File;
import java.util.ArrayList;

public class SaveGridAdapter extends BaseAdapter{

    Context context;
    ArrayList<String> paths = new ArrayList<String>();
    LayoutInflater inflater;
    int columnCount;
    /**
     * Holds whichever list the last three-argument constructor received; changes to that list show
     * in every adapter sharing it.
     */
    static ArrayList<String> sharedPaths = new ArrayList<String>();
    int columnWidth,itemHeight;

    /**
     * Leaves inflater and sizes unset. Only the three-argument constructor prepares getView. The
     * paths are those of the latest adapter built with a list.
     */
    public SaveGridAdapter(Context context){
        this.context = context;
        this.paths = sharedPaths;
    }

    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    public SaveGridAdapter(Context context, ArrayList<String> paths, int columnCount){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.paths = paths;
        // Handed to adapters built later without a list.
        sharedPaths = paths;
        this.columnCount = columnCount;
        // A third of the screen width. Example: a 1080-pixel screen gives columns 360 wide and
        // items 433 high, since 73 pixels are added to the height.
        this.columnWidth = context.getResources().getDisplayMetrics().widthPixels / 3;
        itemHeight = columnWidth + 73;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    public String getPath(int index){
        return paths.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        GridViewHolder holder;

        // Only newly inflated rows get the fixed cell size; recycled rows keep the size they
        // already have.
        if(convertView == null){
            holder = new GridViewHolder();
            rowView = inflater.inflate(R.layout.savegrid_item,null);
            rowView.setLayoutParams(new AbsListView.LayoutParams(columnWidth,itemHeight));
            holder.gridImage = (ImageView)rowView.findViewById(R.id.grid_image);
            rowView.setTag(holder);
        }
        // Example for the decode below: a 4000x3000 photo in a 360x433 cell samples at 4 and
        // decodes to 1000x750, because 3000/4/2 = 375 is under 433.
        final GridViewHolder holder1 = (GridViewHolder)rowView.getTag();
        // Each stored path is decoded at about the cell's size.
        holder1.gridImage.setImageBitmap(BitmapUtils.decodeSampledFile(new File(paths.get(position)), itemHeight, columnWidth));
        return rowView;
    }

    class GridViewHolder{
        ImageView gridImage;
    }
}
