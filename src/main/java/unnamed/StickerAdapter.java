/*
 * Loads every sticker image of one category from assets when constructed and shows them as grid
 * items. The category picks an asset folder named by its number and a fixed count of files
 * starting at 0.png. All decoded bitmaps stay in memory in the stickers list for the adapter's
 * life. getView inflates a fresh item view on each call and sets the bitmap at that position.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nornelio.thuglifephotoeditor.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter{

    Context context;
    int category;
    /**
     * Static, so all instances share one inflater, replaced by each new constructor call.
     */
    private static LayoutInflater inflater = null;
    ArrayList<Bitmap> stickers;

    public StickerAdapter(Context context, int category){

        // context must be set before loadStickers, which reads assets through it.
        this.context = context;
        this.category = category;

        loadStickers(this.category);

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    /**
     * Each branch differs only in folder and last index. A category outside 0 to 7 matches none,
     * leaving stickers null, so getCount then throws NullPointerException.
     */
    private void loadStickers(int category) {

        if (category == 0) {
            stickers = new ArrayList<>();

            // Category 0: files 0.png to 127.png in folder 0, 128 stickers.
            for (int i = 0; i<=127; i++) {
                AssetManager assetManager = context.getAssets();
                InputStream ims = null;
                try {
                    // A missing file only prints the stack trace; the loop goes on and adds
                    // whatever decodeStream returns for the null stream.
                    ims = assetManager.open("0/" + i + ".png");

                } catch (IOException e) {
                    e.printStackTrace();

                }
                Bitmap bmp = BitmapFactory.decodeStream(ims);
                this.stickers.add(bmp);

                // Logs each entry's string form at ASSERT priority under the tag Stickers.
                Log.println(Log.ASSERT, "Stickers", String.valueOf(stickers.get(i)));

            }
        } else if (category == 1) {
            stickers = new ArrayList<>();

            // Category 1: files 0.png to 48.png in folder 1, 49 stickers.
            for (int i = 0; i <= 48; i++) {
                AssetManager assetManager = context.getAssets();
                InputStream ims = null;
                try {
                    ims = assetManager.open("1/" + i + ".png");

                } catch (IOException e) {
                    e.printStackTrace();

                }
                Bitmap bmp = BitmapFactory.decodeStream(ims);
                this.stickers.add(bmp);

                Log.println(Log.ASSERT, "Stickers", String.valueOf(stickers.get(i)));

            }
        } else if (category == 2) {
            stickers = new ArrayList<>();

            // Category 2: files 0.png to 16.png in folder 2, 17 stickers.
            for (int i = 0; i <= 16; i++) {
                AssetManager assetManager = context.getAssets();
                InputStream ims = null;
                try {
                    ims = assetManager.open("2/" + i + ".png");

                } catch (IOException e) {
                    e.printStackTrace();

                }
                Bitmap bmp = BitmapFactory.decodeStream(ims);
                this.stickers.add(bmp);

                Log.println(Log.ASSERT, "Stickers", String.valueOf(stickers.get(i)));

            }
        } else if (category == 3) {
            stickers = new ArrayList<>();

            // Category 3: files 0.png to 70.png in folder 3, 71 stickers.
            for (int i = 0; i <= 70; i++) {
                AssetManager assetManager = context.getAssets();
                InputStream ims = null;
                try {
                    ims = assetManager.open("3/" + i + ".png");

                } catch (IOException e) {
                    e.printStackTrace();

                }
                Bitmap bmp = BitmapFactory.decodeStream(ims);
                this.stickers.add(bmp);

                Log.println(Log.ASSERT, "Stickers", String.valueOf(stickers.get(i)));

            }
        } else if (category == 4) {
            stickers = new ArrayList<>();

            // Category 4: files 0.png to 17.png in folder 4, 18 stickers.
            for (int i = 0; i <= 17; i++) {
                AssetManager assetManager = context.getAssets();
                InputStream ims = null;
                try {
                    ims = assetManager.open("4/" + i + ".png");

                } catch (IOException e) {
                    e.printStackTrace();

                }
                Bitmap bmp = BitmapFactory.decodeStream(ims);
                this.stickers.add(bmp);

                Log.println(Log.ASSERT, "Stickers", String.valueOf(stickers.get(i)));

            }
        } else if (category == 5) {
            stickers = new ArrayList<>();

            // Category 5: files 0.png to 14.png in folder 5, 15 stickers.
            for (int i = 0; i <= 14; i++) {
                AssetManager assetManager = context.getAssets();
                InputStream ims = null;
                try {
                    ims = assetManager.open("5/" + i + ".png");

                } catch (IOException e) {
                    e.printStackTrace();

                }
                Bitmap bmp = BitmapFactory.decodeStream(ims);
                this.stickers.add(bmp);

                Log.println(Log.ASSERT, "Stickers", String.valueOf(stickers.get(i)));

            }
        } else if (category == 6) {
            stickers = new ArrayList<>();

            // Category 6: files 0.png to 12.png in folder 6, 13 stickers.
            for (int i = 0; i <= 12; i++) {
                AssetManager assetManager = context.getAssets();
                InputStream ims = null;
                try {
                    ims = assetManager.open("6/" + i + ".png");

                } catch (IOException e) {
                    e.printStackTrace();

                }
                Bitmap bmp = BitmapFactory.decodeStream(ims);
                this.stickers.add(bmp);

                Log.println(Log.ASSERT, "Stickers", String.valueOf(stickers.get(i)));

            }
        } else if (category == 7) {
            stickers = new ArrayList<>();

            // Category 7: files 0.png to 22.png in folder 7, 23 stickers.
            for (int i = 0; i <= 22; i++) {
                AssetManager assetManager = context.getAssets();
                InputStream ims = null;
                try {
                    ims = assetManager.open("7/" + i + ".png");

                } catch (IOException e) {
                    e.printStackTrace();

                }
                Bitmap bmp = BitmapFactory.decodeStream(ims);
                this.stickers.add(bmp);

                Log.println(Log.ASSERT, "Stickers", String.valueOf(stickers.get(i)));

            }

        }
    }


    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bitmap.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a new view on every call and ignores convertView, so rows are never reused.
        View vi = inflater.inflate(R.layout.item_sticker, null);
        final ImageView imageView = (ImageView) vi.findViewById(R.id.img);

        imageView.setImageBitmap(stickers.get(position));


        return vi;
    }
}
