/*
 * Lists message notification settings as rows, each with a title and a switch, backed by two
 * parallel arrays indexed by row position. Tapping a switch writes the new state into
 * checkedStates at once. It then sends the state to the server through
 * LoginManager.updateMessageSetting, using the position as the setting type. On a reply, either
 * the whole array is saved locally or that row is rolled back. Both arrays are kept by reference
 * and changed in place.
 */
package app.adapter;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.person.user.SPMessageSettingsActivity;
import com.altaZo.mall.widget.SwitchButton;

import app.api.LoginManager;
import callback.ErrorCallback;
import callback.SuccessCallback;
import app.ui.FadeToast;

/**
 * 消息提醒设置列表适配器
 */
public class MessageSettingsAdapter extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater = null;
    private String[] titles = null;
    /**
     * The row count comes from this array, so titles must have at least as many entries.
     */
    private boolean[] checkedStates = null;

    //消息提醒设置列表
    public MessageSettingsAdapter(Context context, String[] title, boolean[] checked) {
        this.inflater = LayoutInflater.from(context);
        this.titles = title;
        this.context = context;
        this.checkedStates = checked;
    }

    /**
     * On success, the whole checkedStates array is stored under "MessageSettingsEnableArray". On
     * failure, the row's state and switch are set back to the opposite of enable and the error is
     * shown as a toast.
     */
    private void saveMessageSetting(final int type, final int enable, final SwitchButton button){
        LoginManager.updateMessageSetting(type, enable, this.context, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object extra) {
                Log.i("setMessageSwitch",msg);
                SPMessageSettingsActivity settingsActivity = new SPMessageSettingsActivity();
                settingsActivity.saveEnableStates(context, checkedStates, "MessageSettingsEnableArray");
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String error, int extra) {
                // Example: a failed attempt to switch on sends enable 1, so the row returns to
                // false.
                checkedStates[type] = enable != 1;
                button.setChecked(enable != 1);
                FadeToast.makeText(context, error, FadeToast.LONG).enqueue(true);
            }
        });
    }

    @Override
    public int getCount() {
        return checkedStates.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position as a boxed Integer, not a row's data.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup viewGroup) {
        final SettingViewHolder holder;
        View view;
        if (convertview == null) {
            holder = new SettingViewHolder();
            // The cast below needs the switch's parent in this layout to be a RelativeLayout.
            view = inflater.inflate(R.layout.message_settings_list_item, null);
            holder.title = (TextView) view.findViewById(R.id.mes_set_tv);
            holder.switchButton = (SwitchButton) view.findViewById(R.id.mes_set_tb);

            // This adjustment runs only when a row is first inflated; recycled rows keep it.
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
                // API 19 及以下调整开关位置
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.switchButton.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                holder.switchButton.setLayoutParams(params);
            }

            // The holder is stored in the tag so a recycled convertview skips the findViewById
            // lookups.
            view.setTag(holder);
        } else {
            view = convertview;
            holder = (SettingViewHolder) view.getTag();
        }

        //初始化开关按钮
        holder.switchButton.setChecked(checkedStates[position]);
        //标题
        holder.title.setText(titles[position]);

        //开关状态监听
        holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        });

        //点击开关按钮
        holder.switchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //获取状态
                int isOpen = (holder.switchButton.isChecked()) ? 1 : 0;
                //保存状态
                checkedStates[position] = isOpen != 0;
                //获取ID
                int msgId = position;
                //保存设置
                saveMessageSetting(msgId, isOpen, holder.switchButton);
            }
        });

        return view;
    }

    /**
     * A plain holder kept in the row view's tag.
     */
    public class SettingViewHolder {
        public TextView title;
        public SwitchButton switchButton;
    }
}
