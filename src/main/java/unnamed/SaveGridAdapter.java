package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nornelio.thuglifephotoeditor.R;

import java.util.ArrayList;

/**
 * Grid of image paths, each cell a third of the screen wide.
 */
public class SaveGridAdapter extends BaseAdapter{

    Context context;
    ArrayList<String> paths = new ArrayList<String>();
    LayoutInflater inflater;
    int columnCount;
    static ArrayList<String> sharedPaths = new ArrayList<String>();
    int columnWidth,itemHeight;

    /**
     * Leaves inflater and sizes unset. Only the three-argument constructor prepares getView.
     */
    public SaveGridAdapter(Context context){
        this.context = context;
    }

    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    public SaveGridAdapter(Context context, ArrayList<String> paths, int columnCount){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.paths = paths;
        // getCount reads this static list while getView reads paths. They agree only while this is
        // the latest adapter built.
        sharedPaths = paths;
        this.columnCount = columnCount;
        // Uses a third of the screen width whatever columnCount is, plus 73 px of height. Example:
        // 1080 px gives 360x433 cells.
        this.columnWidth = context.getResources().getDisplayMetrics().widthPixels / 3;
        itemHeight = columnWidth + 73;
    }

    @Override
    public int getCount() {
        return sharedPaths.size();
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

        if(convertView == null){
            holder = new GridViewHolder();
            rowView = inflater.inflate(R.layout.savegrid_item,null);
            rowView.setLayoutParams(new AbsListView.LayoutParams(columnWidth,itemHeight));
            holder.gridImage = (ImageView)rowView.findViewById(R.id.grid_image);
            rowView.setTag(holder);
        }
        final GridViewHolder holder1 = (GridViewHolder)rowView.getTag();
        // Each stored path is handed to the ImageView as a URI string.
        holder1.gridImage.setImageURI(Uri.parse(paths.get(position)));
        return rowView;
    }

    class GridViewHolder{
        ImageView gridImage;
    }
}
