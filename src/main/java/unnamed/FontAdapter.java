/*
 * Feeds a list view with font file names, showing each row as the text "ABC" drawn in that font.
 * Rows are inflated once and reused through a view holder kept in the row's tag. The typeface,
 * however, is loaded from assets again on every getView call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornelio.thuglifephotoeditor.R;

import java.util.ArrayList;

public class FontAdapter extends BaseAdapter{

    Context context;
    LayoutInflater inflater;
    ArrayList<String> fonts;
    /**
     * Overwritten by each getView call, so it holds only the most recently loaded typeface.
     */
    Typeface typeface;

    @Override
    public Object getItem(int position) {
        return getFontName(position);
    }

    public FontAdapter(Context context, ArrayList<String> list){
        this.context = context;
        fonts = list;
        inflater =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    public String getFontName(int position){
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        FontViewHolder holder;

        // On a recycled row the holder is already in the tag, so only inflation is skipped.
        if(convertView == null){
            holder = new FontViewHolder();
            rowView = inflater.inflate(R.layout.font_item,null);
            holder.fontText = (TextView)rowView.findViewById(R.id.text_font);
            rowView.setTag(holder);
        }

        // Names are relative to the fontfile assets folder; for example, "0.ttf" loads
        // fontfile/0.ttf.
        typeface = Typeface.createFromAsset(context.getAssets(), "fontfile/"+fonts.get(position));
        final FontViewHolder viewHolder = (FontViewHolder)rowView.getTag();
        viewHolder.fontText.setText("ABC");
        viewHolder.fontText.setTypeface(typeface);

        return rowView;

    }

    class FontViewHolder{
        TextView fontText;
    }
}
