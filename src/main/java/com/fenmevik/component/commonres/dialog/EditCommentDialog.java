/*
 * Shows a bottom-anchored dialog with a comment field limited to 300 characters, a live counter, a
 * send icon and a cancel button. The constructor inflates the layout, wires the views and installs
 * a dismiss hook that hides the keyboard. Callers register the post action with setSendListener
 * and read the text with getContent. showEditCommentDialog opens the dialog and brings up the
 * keyboard.
 */
package com.fenmevik.component.commonres.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmevik.component.commonres.R;

/**
 * 底部输入评论框
 */
public class EditCommentDialog extends Dialog {

    /**
     * Used both by the input length filter and by the send checks and counter.
     */
    private int CHAR_LIMIT_NUM = 300;
    private Context mContext;
    private EditText etContent;
    private TextView tvCancel;
    private View editCommentView;
    private ImageView tvSend;
    private TextView tvTextLimit;
    /**
     * Called by dismiss before the window closes. The constructor sets it to hide the soft
     * keyboard.
     */
    private OnBeforeDismissListener onBeforeDismissListener;

    /**
     * 底部输入行布局
     * @param context
     * @param themeResId
     */
    public EditCommentDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        editCommentView = getLayoutInflater().inflate(R.layout.public_dialog_edit_comment, null);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();//窗体的属性
        lp.gravity = Gravity.BOTTOM;
        //设置宽度铺满全屏
        editCommentView.setMinimumWidth(10000);
        setContentView(editCommentView);
        // Applies the bottom gravity set on lp to the window.
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);

        etContent = editCommentView.findViewById(R.id.comment_content);
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CHAR_LIMIT_NUM)});  //限制评论字数为300
        // This watcher reads tvSend and tvTextLimit, which are assigned only later in this
        // constructor. This works because the callbacks run on text changes after construction.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the typed count and the remaining count. For example, 12 characters gives
                // "12/288".
                tvTextLimit.setText(Integer.toString(s.length()) + "/" + Integer.toString(CHAR_LIMIT_NUM - s.length()));   //更新当前字数和剩余字数
                if(s.length()>0){
                    // The tag tracks the send state. "0" means empty. The first non-empty text,
                    // from tag null or "0", sets "1" and the icon. Later edits with the tag at "1"
                    // or more set "2" and keep the icon.
                    String sendEnable = (String)tvSend.getTag();
                    if(sendEnable!=null && Integer.parseInt(sendEnable)>=1){
                        tvSend.setTag("2");
                    }else{
                        tvSend.setTag("1");
                        tvSend.setImageResource(R.mipmap.send_comment_enable);
                    }
                }else{
                    tvSend.setTag("0");
                    tvSend.setImageResource(R.mipmap.send_comment_enable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > CHAR_LIMIT_NUM) {
                    Toast.makeText(mContext, "评论字数不能超过" + Integer.toString(CHAR_LIMIT_NUM) + "字", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });

        tvCancel = editCommentView.findViewById(R.id.cancel_comment);
        tvCancel.setOnClickListener((v) -> {
            this.dismiss();
        });
        tvSend = editCommentView.findViewById(R.id.send_comment);

        tvTextLimit = editCommentView.findViewById(R.id.tv_comment_text_limit);

        onBeforeDismissListener = () -> HideKeyBoard();

    }

    /**
     * Must be called after construction, or the send icon has no click handling. The post callback
     * runs only for text that is non-empty and within the limit.
     */
    public void setSendListener(PostComment postComment){
        tvSend.setOnClickListener((v) -> {
                if(getContent().isEmpty()){
                    Toast.makeText(mContext, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                } else if(getContent().length()>CHAR_LIMIT_NUM){
                    Toast.makeText(mContext, "评论字数不能超过" + Integer.toString(CHAR_LIMIT_NUM) + "字", Toast.LENGTH_SHORT).show();
                }else {
                    postComment.onPost();
                }
        });
    }


    //隐藏软键盘
    private void HideKeyBoard() {
        // Uses this dialog's window token. It runs from dismiss before super.dismiss, while that
        // window still exists.
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE); //隐藏软键盘
        if (inputManager != null)
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public String getContent() {
        return etContent.getText().toString();
    }

    public void clearContent() {
        etContent.setText("");
    }

    public EditText getEtContent() {
        return etContent;
    }


    /**
     * 发送评论的回调
     */
    public interface PostComment {
        void onPost();
    }


    /**
     * dialog界面开始关闭的时候调用
     */
    protected interface OnBeforeDismissListener {
        void onDismiss();
    }

    /**
     * Runs the before-dismiss hook first, so the keyboard is hidden before the window is removed.
     * Cancel and outside touches also go through this path.
     */
    @Override
    public void dismiss() {
        if(onBeforeDismissListener != null) {
            onBeforeDismissListener.onDismiss();
        }
        super.dismiss();
    }

    /**
     * 显示评论框并弹出软键盘
     * @param dialog
     * @param activity
     */
    public static void showEditCommentDialog(EditCommentDialog dialog, Activity activity) {
        dialog.show();
        dialog.getEtContent().requestFocus();
        // The 100 ms delay lets the shown dialog's field take focus before the keyboard is
        // requested.
        dialog.getEtContent().postDelayed(() -> {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(dialog.getEtContent(), InputMethodManager.SHOW_FORCED);
        }, 100);
    }

}
