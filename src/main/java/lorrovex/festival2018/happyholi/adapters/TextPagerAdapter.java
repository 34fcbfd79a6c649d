/*
 * Supplies ViewPager pages, each showing one message with its lines separated by blank lines.
 * instantiateItem inflates the page layout, adds it to the container and returns the view as the
 * page key. isViewFromObject and destroyItem cast that key to ScrollView, so the layout's root
 * must be a ScrollView.
 */
package lorrovex.festival2018.happyholi.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import lorrovex.festival2018.happyholi.R;

import java.util.List;

public class TextPagerAdapter  extends PagerAdapter{

    Context context;
    LayoutInflater inflater;
    List<String> texts;

    public TextPagerAdapter(Context context, List<String> texts) {
        this.context = context;
        this.texts= texts;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.item, container, false);
        TextView textView=itemView.findViewById(R.id.textView);
        // Separate the lines of the message with blank lines
        String[]result=texts.get(position).split("\n");
        String textString="";
        // Example: "a\nb" becomes "a\n\nb". The else branch runs only for a text made of newlines
        // alone, because split then drops every empty part and returns an empty array.
        if (result.length>0){
            for (int i=0;i<result.length;i++){
                textString = textString + (i == result.length-1 ? result[i] : result[i]+ "\n\n");
            }
        }else {
            textString=texts.get(position);
        }
        textView.setText(textString);
        // The page must be added to the container here; the returned view is the key later passed
        // to destroyItem and isViewFromObject.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ScrollView) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((ScrollView)object);
    }

    @Override
    public int getCount() {
        // The count reads the list passed to the constructor, so changes to that list need
        // notifyDataSetChanged on this adapter.
        return texts.size();
    }
}
