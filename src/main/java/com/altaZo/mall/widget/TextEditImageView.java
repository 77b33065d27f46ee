/*
 * Compound input field that inflates a layout holding a label, an EditText and an icon. It fills
 * the label text, the hint and an optional left margin from XML attributes and wires two
 * listeners. A change to the EditText's text, whether typed, set through setText or cleared by
 * tapping the icon, calls the single TextEditListener if one has been set. The public methods
 * forward to the inner EditText or icon.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.altaZo.mall.R;

public class TextEditImageView extends FrameLayout {

    private EditText editText;
    private ImageView iconView;
    private TextView textView;

    private TextEditListener listener;


    public TextEditImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);


        // Inflating with this as root attaches the layout's views directly under this FrameLayout,
        // so the lookups below find them.
        View view = LayoutInflater.from( context )
                .inflate( R.layout.edit_text_image_view , this ) ;

        this.textView = view.findViewById( R.id.tv_text ) ;
        this.editText = view.findViewById( R.id.et_edit ) ;
        this.iconView = view.findViewById( R.id.ib_image ) ;


        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.TextEditImageView, 0, 0 ) ;

        // Styleable indices are read directly: 0 gives the hint and 1 gives the label text; these
        // locals shadow the fields of the same names.
        final String editText = typedArray.getString( 0 ) ;

        final String textView = typedArray.getString( 1 ) ;

        // -1 marks that no margin attribute was given; getDimension returns pixels, which are
        // truncated to int for setMargins.
        final float marginLeft = typedArray.getDimension( 2,-1.0f ) ;

        this.textView.setText( textView ) ;
        this.editText.setHint( editText ) ;

        if(marginLeft != -1) {

            // Replaces the EditText's layout params entirely with MATCH_PARENT on both axes plus
            // the left margin, discarding what the inflated layout declared.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            ) ;

            layoutParams.setMargins( (int) marginLeft,0,0,0);

            this.editText.setLayoutParams( layoutParams) ;


        }

        setupListeners( ) ;
    }

    public interface TextEditListener{
        void onTextEdited() ;
    }

    private void setupListeners() {
        editText.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // listener is null until setTextChangedListener is called, and a later call
                // replaces it.
                if(listener != null) {
                    listener.onTextEdited( );
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        iconView.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
               // Clearing goes through the EditText itself, so the TextWatcher sees it as a text
               // change like any edit.
               getEditText(TextEditImageView.this).setText("");

            }
        });

    }

    public boolean requestEditFocus() {
        return editText.requestFocus();
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setError(CharSequence error) {
        editText.setError( error );
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setIconVisibility(int type) {
        this.iconView.setVisibility( type );
    }

    public void setKeyListener(KeyListener keyListener) {
        editText.setKeyListener( keyListener );
    }

    public void setText(String message) {
        editText.setText(message);
    }

    public void setTextChangedListener(TextEditListener listener) {
        this.listener = listener;
    }

    public static TextEditListener getListener(TextEditImageView textEditImageView) {
        return  textEditImageView.listener;
    }

    public static EditText getEditText(TextEditImageView textEditImageView) {
        return  textEditImageView.editText;
    }
}
