/*
 * Shows and edits the signed-in user's profile. Nickname, sex, birthday and e-mail are held in
 * local fields that showUser fills from an SPUser and refreshValues renders. Edits come back
 * through onActivityResult as a "value" extra, or from the date picker, and change only those
 * fields. Nothing reaches the server until save sends all four, plus any picked avatar copied into
 * headFile. After a successful save, initData reloads the user, stores it in the application and
 * redraws. Logout runs its local steps whether or not the server call succeeds.
 */
package com.altaZo.mall.activity.person.user;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.person.SPSettingListActivity;
import com.altaZo.mall.activity.person.address.SPConsigneeAddressListActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;

import app.api.LoginManager;
import app.storage.StringUtils;
import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * 个人资料: avatar, nickname, gender, birthday (shown as age) and e-mail are edited here (each on
 * its own screen, which returns "value") and sent together with 保存; the mobile row opens the
 * change-mobile screen; password, pay password and addresses open their screens; 退出 logs out.
 */
public class SPUserDetailsActivity extends SPBaseActivity {

    /**
     * Tell onActivityResult which screen answered: the avatar result carries a Uri, the others a
     * "value" string.
     */
    private static final int REQUEST_HEAD = 1;
    private static final int REQUEST_NICKNAME = 2;
    private static final int REQUEST_SEX = 3;
    private static final int REQUEST_MAIL = 4;
    private static final int REQUEST_MOBILE = 5;

    public SimpleDraweeView headImage;
    public RelativeLayout headLayout;
    public TextView phoneNum;
    public TextView nickname;
    public TextView sex;
    public TextView age;
    public TextView mail;
    public TextView modifyPwdTitle;
    public TextView payPwdTitle;
    public TextView addressTitle;
    public Button saveButton;
    public TextView exitText;

    private String nicknameValue = "";
    /**
     * "1" shows 男 and "2" shows 女; anything else, including the default "0", shows 保密.
     */
    private String sexValue = "0";
    /**
     * Kept as "yyyy-MM-dd"; pickBirthday and ageOf read fixed positions of that form.
     */
    private String birthdayValue = "";
    private String mailValue = "";
    /**
     * Cached copy of a newly picked avatar; when non-null, save uploads it, and it is cleared
     * after a successful save.
     */
    private File headFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTitleBar(true, true, "个人资料");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        // Shows the user already held by the application until initData's request returns with the
        // server's copy.
        showUser(LyApplicationLike.getInstance().getLoginUser());
    }

    @Override
    public void initListeners() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        };
        headLayout.setOnClickListener(listener);
        phoneNum.setOnClickListener(listener);
        nickname.setOnClickListener(listener);
        sex.setOnClickListener(listener);
        age.setOnClickListener(listener);
        mail.setOnClickListener(listener);
        modifyPwdTitle.setOnClickListener(listener);
        payPwdTitle.setOnClickListener(listener);
        addressTitle.setOnClickListener(listener);
        saveButton.setOnClickListener(listener);
        exitText.setOnClickListener(listener);
    }

    @Override
    public void initData() {
        LoginManager.getUserInfo(this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                // Only an SPUser result is used; anything else leaves the screen as it is.
                if (data instanceof SPUser) {
                    LyApplicationLike.getInstance().setLoginUser((SPUser) data);
                    showUser((SPUser) data);
                }
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                showFailure(msg);
            }
        });
    }

    private void showUser(SPUser user) {
        // Nulls become defaults so the edit screens and save never get null; a missing avatar
        // leaves the current picture in place.
        phoneNum.setText(user.getMobile() == null ? "" : user.getMobile());
        nicknameValue = user.getNickName() == null ? "" : user.getNickName();
        sexValue = user.getSex() == null ? "0" : user.getSex();
        birthdayValue = user.getBirthday() == null ? "" : user.getBirthday();
        mailValue = user.getEmail() == null ? "" : user.getEmail();
        if (!StringUtils.isEmpty(user.getHeadPic())) {
            headImage.setImageURI(Uri.parse(user.getHeadPic()));
        }
        refreshValues();
    }

    /**
     * The phone label isn't touched here; only showUser and the mobile result set it.
     */
    private void refreshValues() {
        nickname.setText(nicknameValue);
        sex.setText("1".equals(sexValue) ? "男" : "2".equals(sexValue) ? "女" : "保密");
        age.setText(ageOf(birthdayValue));
        mail.setText(mailValue);
    }

    // birthday "yyyy-MM-dd" -> 年龄
    private static String ageOf(String birthday) {
        // Only the first four characters are read and subtracted from the current year, so month
        // and day don't count: a year 30 back shows "30" all year. A non-numeric year such as
        // "abcd" returns empty.
        if (StringUtils.isEmpty(birthday) || birthday.length() < 4) {
            return "";
        }
        try {
            int year = Integer.parseInt(birthday.substring(0, 4));
            return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - year);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_head_mimgv) {
            // Any image may be picked; onActivityResult copies it into the cache.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_HEAD);
        } else if (id == R.id.nickname_txtv) {
            startForValue(SPChangeNickNameActivity_.class, nicknameValue, REQUEST_NICKNAME);
        } else if (id == R.id.sex_txtv) {
            startForValue(SPUserGenderActivity_.class, sexValue, REQUEST_SEX);
        } else if (id == R.id.mail_detail_txt) {
            startForValue(SPChangeEmailActivity_.class, mailValue, REQUEST_MAIL);
        } else if (id == R.id.phone_num_txt) {
            // The mobile screen gets the shown number; the number it returns only updates the
            // label and is not part of save.
            startForValue(SPChangeMobileActivity_.class, phoneNum.getText().toString(), REQUEST_MOBILE);
        } else if (id == R.id.age_txtv) {
            pickBirthday();
        } else if (id == R.id.modify_pwd_title_txt) {
            startActivity(new Intent(this, SPModifyPasswordActivity_.class));
        } else if (id == R.id.pay_pwd_title_txt) {
            // The pay password screen receives the phone number as "value" and is started without
            // waiting for a result.
            Intent intent = new Intent(this, SPPayPwdActivity_.class);
            intent.putExtra("value", phoneNum.getText().toString());
            startActivity(intent);
        } else if (id == R.id.address_title_txt) {
            startActivity(new Intent(this, SPConsigneeAddressListActivity_.class));
        } else if (id == R.id.btn_save) {
            save();
        } else if (id == R.id.tv_person_setting_exit) {
            logout();
        }
    }

    private void startForValue(Class<?> target, String value, int requestCode) {
        Intent intent = new Intent(this, target);
        intent.putExtra("value", value);
        startActivityForResult(intent, requestCode);
    }

    private void pickBirthday() {
        Calendar calendar = Calendar.getInstance();
        // Defaults to 1 January twenty years ago, replaced by a stored birthday of at least ten
        // characters. The month is read minus one because DatePickerDialog counts months from 0.
        // If a part fails to parse, the parts read before it keep their values and the rest keep
        // the defaults.
        int year = calendar.get(Calendar.YEAR) - 20;
        int month = 0;
        int day = 1;
        if (birthdayValue.length() >= 10) {
            try {
                year = Integer.parseInt(birthdayValue.substring(0, 4));
                month = Integer.parseInt(birthdayValue.substring(5, 7)) - 1;
                day = Integer.parseInt(birthdayValue.substring(8, 10));
            } catch (NumberFormatException ignored) {
            }
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                // Adds one back to the month and zero-pads, so m=0 and d=5 give "-01-05";
                // Locale.US keeps the digits ASCII.
                birthdayValue = String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d);
                refreshValues();
            }
        }, year, month, day).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_HEAD) {
            Uri uri = data.getData();
            // A failed copy leaves headFile null and the shown picture unchanged.
            headFile = copyToCache(uri);
            if (headFile != null) {
                headImage.setImageURI(Uri.fromFile(headFile));
            }
            return;
        }
        String value = data.getStringExtra("value");
        // An absent "value" leaves all fields as they were.
        if (value == null) {
            return;
        }
        if (requestCode == REQUEST_NICKNAME) {
            nicknameValue = value;
        } else if (requestCode == REQUEST_SEX) {
            sexValue = value;
        } else if (requestCode == REQUEST_MAIL) {
            mailValue = value;
        } else if (requestCode == REQUEST_MOBILE) {
            phoneNum.setText(value);
        }
        refreshValues();
    }

    private File copyToCache(Uri uri) {
        if (uri == null) {
            return null;
        }
        // Always the same cache file, so each pick overwrites the last one; try-with-resources
        // closes both streams even on an early return or an exception.
        File file = new File(getCacheDir(), "head_pic.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks until read reports the end of the stream.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            showToast("图片读取失败");
            return null;
        }
    }

    private void save() {
        // The nickname is the only required field; sex, birthday and e-mail are sent even when
        // empty.
        if (StringUtils.isEmpty(nicknameValue)) {
            showToast("昵称不能为空");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("nickname", nicknameValue);
        params.put("sex", sexValue);
        params.put("birthday", birthdayValue);
        params.put("email", mailValue);
        if (headFile != null) {
            // put with a File can throw if the file can't be opened, and then nothing is sent.
            try {
                params.put("head_pic", headFile);
            } catch (Exception e) {
                showToast("图片读取失败");
                return;
            }
        }
        showLoadingDialog();
        LoginManager.updateUserInfo(params, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                showSuccess(StringUtils.isEmpty(msg) ? "保存成功" : msg);
                // Cleared so the next save doesn't upload the same picture again; initData
                // re-fetches the user so the screen shows what the server stored.
                headFile = null;
                initData();
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                dismissLoadingDialog();
                showFailure(msg);
            }
        });
    }

    private void logout() {
        // Both outcomes run loggedOut, so the local logout steps and the screen close happen even
        // when the server request fails.
        LoginManager.logout(new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                loggedOut();
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                loggedOut();
            }
        });
    }

    private void loggedOut() {
        new SPSettingListActivity().onLogout();
        // Same action that login broadcasts, so listeners refresh after logout too.
        sendBroadcast(new Intent("com.tpshop.mall.login_change"));
        finish();
    }
}
