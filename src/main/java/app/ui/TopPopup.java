/*
 * Drops a list popup below an anchor view, one quarter of the screen wide and one row tall per
 * item, and passes row taps to an item listener the caller supplies. The constructor inflates the
 * layout, sizes the inner panel in initViews, and then sizes and styles the window in setupPopup.
 * show creates the PopupAdapter on first use and then anchors the window. A position of 1 also
 * pins the panel to the left and picks the left animation; 2 and other values only change the
 * animation.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.altaZo.mall.R;

import java.util.ArrayList;

import app.adapter.PopupAdapter;

public class TopPopup extends PopupWindow {
    private int screenWidth;
    private View contentView;
    private AdapterView.OnItemClickListener itemClickListener;
    private ArrayList<String> items;
    /**
     * True until the first show(), which builds the adapter once; later calls to show keep that
     * adapter.
     */
    private boolean adapterPending = true;
    private Context context;
    private int position;
    private ListView listView;
    private LinearLayout layout;

    public TopPopup(Context context, int screenWidth, final AdapterView.OnItemClickListener listener, ArrayList<String> items,int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.top_popup, null);
        this.context = context;
        this.items = items;
        this.itemClickListener = listener;
        this.position = position;
        this.screenWidth = screenWidth;
        initViews();
        setupPopup();
    }

    private void initViews() {
        listView = (ListView)contentView.findViewById(R.id.popup_lv);
        layout = (LinearLayout)contentView.findViewById(R.id.popup_layout);
        listView.setOnItemClickListener(itemClickListener);
        if (position == 1){
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)layout.getLayoutParams();
            // For a screenWidth of 1080 the panel becomes 270 wide with an 810 right margin, which
            // places it at the left. The cast requires the panel's parent to be a RelativeLayout.
            param.width = (int)(screenWidth * 1/4.0);
            param.setMargins(0,0,(int)(screenWidth * 3/4.0),0);
            layout.setLayoutParams(param);
        }
    }

    private void setupPopup() {
        this.setContentView(contentView);
        this.setWidth((int)( screenWidth * 1/4.0));
        // getDimension returns pixels as a float, and the value is truncated here; a 48.5 px row
        // with 4 items gives a window 192 tall. An empty list gives a height of 0.
        int itemHeight = Float.valueOf(context.getResources().getDimension(R.dimen.height_row)).intValue();
        this.setHeight(itemHeight * items.size());
        this.setFocusable(true);

        if (position == 1){
            this.setAnimationStyle(R.style.AnimTopLeft);
        }else if (position == 2){
            this.setAnimationStyle(R.style.AnimTopRight);
        }else {
            this.setAnimationStyle(R.style.AnimTopMiddle);
        }

        // 0x33000000 is black at alpha 0x33, about 20 percent, a translucent tint behind the list
        // rows.
        ColorDrawable dw = new ColorDrawable(0x33000000);
        layout.setBackgroundDrawable(dw);

        //contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The bounds are read from the panel on every touch. A release below the panel's
                // bottom, or to the left or right of it, dismisses the popup, and returning true
                // consumes every touch on the content view.
                int height = getLayout(TopPopup.this).getBottom();
                int left = getLayout(TopPopup.this).getLeft();
                int right = getLayout(TopPopup.this).getRight();
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height||x < left||x > right) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    public static LinearLayout getLayout(TopPopup popup){
        return popup.layout;
    }

    public void show(View view) {
        if (adapterPending) {
            // 首次显示时创建Adapter
            adapterPending = false;
            PopupAdapter adapter = new PopupAdapter(context, items,position);
            listView.setAdapter(adapter);
        }
        // Opens directly under the anchor with no offset.
        this.showAsDropDown(view, 0, 0);
    }

}
