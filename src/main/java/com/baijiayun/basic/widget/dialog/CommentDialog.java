/*
 * Shows a centred dialog with a star rating bar and a text box, starting at five stars. The submit
 * button passes the trimmed text and the star count to the listener. The dialog is not dismissed
 * here.
 */
package com.baijiayun.basic.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baijiayun.basic.R;
import com.baijiayun.basic.widget.MyRatingBar;

/**
 * 评价对话框：星级（默认 5 星）和评价内容，点“提交”回调 {@link CommentCommitListener}，
 * 由调用方在提交成功后关闭。
 */
public class CommentDialog extends Dialog {

    private CommentCommitListener mCommentCommitListener;

    public CommentDialog(Context context) {
        super(context, R.style.BasicWidgetDialog);
        setContentView(R.layout.basic_widget_dialog_comment);
        // Width is 85% of the screen width; height wraps the content.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final MyRatingBar ratingBar = (MyRatingBar) findViewById(R.id.comment_rating_bar);
        final EditText contentEdit = (EditText) findViewById(R.id.comment_content_edit);
        ratingBar.setStar(5);
        findViewById(R.id.comment_commit_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentCommitListener != null) {
                    // The score is the stored star value cast to int. Touches only set whole stars
                    // from 1 to 5, so in that case the cast drops nothing.
                    mCommentCommitListener.commentCommit(contentEdit.getText().toString().trim(),
                            (int) ratingBar.getStar());
                }
            }
        });
    }

    public CommentDialog setCommentCommitListener(CommentCommitListener listener) {
        mCommentCommitListener = listener;
        return this;
    }

    public interface CommentCommitListener {
        void commentCommit(String content, int score);
    }
}
