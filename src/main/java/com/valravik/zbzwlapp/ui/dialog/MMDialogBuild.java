/*
 * Builds a full-screen custom dialog whose title, message, custom view and up to three buttons are
 * chosen through setters before it is first shown. The setters only record values in fields.
 * onCreate, which Dialog runs when the dialog is first created, stretches the window and calls
 * init. init inflates the layout and applies those values, and setButtons wires the buttons, the
 * dividers and the single-button background. Settings made after that first creation are not
 * applied by this class. A button with no listener dismisses the dialog; a button with a listener
 * passes it the dialog and leaves dismissal to it.
 */
package com.valravik.zbzwlapp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;

public class MMDialogBuild extends Dialog {

	private View mCustomView;
	private TextView mTitleView;
	private TextView mMessageView;
	private Button mLeftButton;
	private Button mRightButton;
	private Button mMiddleButton;
	private View mButtonView;
	private ImageView mIconView;
	private String mTitle;
	/**
	 * -1 means no icon. init sets the icon image only for other values, and only when a title is
	 * shown.
	 */
	private int mIconResId = -1;
	private String mMessage;
	/**
	 * Set by setDialogMessage; without it, init hides the message view.
	 */
	private boolean mHasMessage = false;
	private String mPositiveMessage;
	private String mNegativeMessage;
	private String mNeutralMessage;
	/**
	 * Set by setDialogTitle; the top panel, title text and icon appear only when this is true.
	 */
	private boolean mShowTitle = false;
	private Activity mContext;// 上下文
	/**
	 * Applied to the message view inside init, so setTextGravity must be called before the first
	 * show to have any effect.
	 */
	private int mTextGravity = Gravity.CENTER_HORIZONTAL
			| Gravity.CENTER_VERTICAL;
	private View mDialogView;
	private View mTopView;
	private FrameLayout mFrameLayoutCustomView;
	private onMMDialogClickListener mPositiveListener;
	private onMMDialogClickListener mNegativeListener;
	private onMMDialogClickListener mNeutralListener;
	/**
	 * Each show flag is set by its button setter, and setButtons makes only the flagged buttons
	 * visible.
	 */
	private boolean mShowNegativeBtn = false;
	private boolean mShowPositiveBtn = false;
	private boolean mShowNeutralBtn = false;
	private View mDivideOne;
	private View mDivideTwo;
	/** 按钮数量 **/
	private int mButtonNum = 0;

	/**
	 * Keeps the Activity for resource strings, for the isFinishing check in show, and as the
	 * inflation context in onCreate.
	 */
	public MMDialogBuild(Activity context) {
		super(context, R.style.Custom_Dialog);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Forces the window to match its parent in width and height before any content view is
		// set.
		LayoutParams lp = this.getWindow().getAttributes();
		lp.height = LayoutParams.MATCH_PARENT;
		lp.width = LayoutParams.MATCH_PARENT;
		this.getWindow().setAttributes(lp);
		// init runs here, not in the constructor, so that setter calls made between construction
		// and the first show are included.
		init(mContext);
	}

	private void init(Context context) {
		this.mDialogView = View.inflate(context, R.layout.layout_dialog_main,
				null);
		this.mTopView = (LinearLayout) this.mDialogView.findViewById(R.id.topPanel);
		this.mFrameLayoutCustomView = (FrameLayout) this.mDialogView
				.findViewById(R.id.customPanel);
		this.mMessageView = (TextView) mDialogView
				.findViewById(R.id.tv_custom_dialog_message);
		this.mMessageView.setGravity(mTextGravity);
		// A custom view replaces any child already in the frame. Without one, the frame keeps the
		// visibility the layout gives it.
		if (this.mCustomView != null) {
			this.mFrameLayoutCustomView.setVisibility(View.VISIBLE);
			if (this.mFrameLayoutCustomView.getChildCount() > 0) {
				this.mFrameLayoutCustomView.removeAllViews();
			}
			this.mFrameLayoutCustomView.addView(mCustomView);
		}
		if (this.mShowTitle) {
			this.mTopView.setVisibility(View.VISIBLE);
			this.mTitleView = (TextView) mDialogView
					.findViewById(R.id.tv_custom_dialog_title);
			this.mTitleView.setText(mTitle);
			this.mIconView = (ImageView) this.mDialogView
					.findViewById(R.id.icon);
			if (this.mIconResId != -1) {
				this.mIconView.setImageResource(mIconResId);
			}
		} else {
			this.mTopView.setVisibility(View.GONE);
		}
		if (this.mHasMessage) {
			this.mMessageView.setVisibility(View.VISIBLE);
			this.mMessageView.setText(mMessage);
		} else {
			this.mMessageView.setVisibility(View.GONE);
		}
		// Buttons are configured on the inflated view before it becomes the content view.
		setButtons();
		this.setContentView(mDialogView);
	}

	public void setTextGravity(int gravity) {
		this.mTextGravity = gravity;

	}

	/**
	 * 设置按钮
	 */
	private void setButtons() {
		this.mButtonView = this.mDialogView.findViewById(R.id.button_panel);
		// If no button is flagged, the whole button panel is hidden.
		if (!hasButtons()) {
			this.mButtonView.setVisibility(View.GONE);
		} else {
			// 左边按钮
			if (this.mShowNegativeBtn) {
				this.mLeftButton = (Button) mDialogView
						.findViewById(R.id.btn_left);
				this.mLeftButton.setText(mNegativeMessage);
				this.mLeftButton.setVisibility(View.VISIBLE);
				this.mLeftButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// With no listener, a tap only dismisses the dialog; with a listener,
						// dismissing is left to that listener.
						if (MMDialogBuild.this.mNegativeListener == null) {
							dismiss();
						} else {
							MMDialogBuild.this.mNegativeListener
									.onClick(MMDialogBuild.this);
						}
					}
				});
			}
			// 中间的按钮
			if (this.mShowNeutralBtn) {
				this.mMiddleButton = (Button) mDialogView
						.findViewById(R.id.btn_middle);
				this.mMiddleButton.setText(mNeutralMessage);
				this.mMiddleButton.setVisibility(View.VISIBLE);
				this.mMiddleButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (MMDialogBuild.this.mNeutralListener == null) {
							dismiss();
						} else {
							MMDialogBuild.this.mNeutralListener
									.onClick(MMDialogBuild.this);
						}

					}
				});
			}
			// 右边按钮
			if (this.mShowPositiveBtn) {
				this.mRightButton = (Button) mDialogView
						.findViewById(R.id.btn_right);
				this.mRightButton.setText(mPositiveMessage);
				this.mRightButton.setVisibility(View.VISIBLE);
				this.mRightButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (MMDialogBuild.this.mPositiveListener == null) {
							dismiss();
						} else {
							MMDialogBuild.this.mPositiveListener
									.onClick(MMDialogBuild.this);
						}
					}
				});
			}
			// Divider one separates the left button from whichever of the middle or right buttons
			// follows it, and divider two separates middle from right. Example: left and right
			// only shows divider one; all three shows both dividers.
			mDivideOne = mDialogView.findViewById(R.id.divider_one);
			mDivideTwo = mDialogView.findViewById(R.id.divider_two);
			// 左边
			if (this.mShowNegativeBtn && this.mShowNeutralBtn) {
				mDivideOne.setVisibility(View.VISIBLE);
			}
			// 右边
			if (this.mShowNeutralBtn && this.mShowPositiveBtn) {
				mDivideTwo.setVisibility(View.VISIBLE);
			}
			// 中间
			if (this.mShowNegativeBtn && this.mShowPositiveBtn) {
				mDivideOne.setVisibility(View.VISIBLE);
			}
			// 控制按钮样式
			if (mButtonNum == 1) {
				// mButtonNum counts setter calls, not distinct buttons: setting the same button
				// twice gives 2, so that lone button keeps its default background. When each
				// setter ran at most once and the count is 1, exactly one flag is true, and that
				// button gets the single-button background.
				if (mShowPositiveBtn && mRightButton != null) {
					mRightButton.setBackgroundResource(R.drawable.dialog_button_bg);
				} else if (mShowNegativeBtn && mLeftButton != null) {
					mLeftButton.setBackgroundResource(R.drawable.dialog_button_bg);
				} else if (mShowNeutralBtn && mMiddleButton != null) {
					mMiddleButton.setBackgroundResource(R.drawable.dialog_button_bg);
				}
			}
		}
	}

	private boolean hasButtons() {
		return this.mShowNegativeBtn || this.mShowPositiveBtn
				|| this.mShowNeutralBtn;
	}

	public MMDialogBuild setDialogTitle(CharSequence title) {
		this.mShowTitle = true;
		// The title must be a String at runtime because it is cast here.
		this.mTitle = (String) title;
		return this;
	}

	public MMDialogBuild setDialogTitle(int resid) {
		// Resolves the resource through the Activity, then delegates so the title flag is set in
		// one place.
		String title = mContext.getString(resid);
		return this.setDialogTitle(title);
	}


	public MMDialogBuild setDialogMessage(int textResId) {
		String message = mContext.getString(textResId);
		return setDialogMessage(message);
	}

	public MMDialogBuild setDialogMessage(CharSequence message) {
		this.mHasMessage = true;
		// As with the title, the message must be a String at runtime because of this cast.
		this.mMessage = (String) message;
		return this;
	}

	public MMDialogBuild setDialogIcon(int iconId) {
		// Has a visible effect only together with a title, because init reads the icon only in the
		// title branch.
		this.mIconResId = iconId;
		return this;
	}

	public void setNegativeButton(String negativeMsg,
			onMMDialogClickListener negativeListener) {
		// Incremented on every call, including a repeat for the same button. setButtons uses this
		// count to decide the single-button style.
		mButtonNum++;
		this.mNegativeMessage = negativeMsg;
		this.mShowNegativeBtn = true;
		this.mNegativeListener = negativeListener;
	}

	public void setNegativeButton(int resid,
			onMMDialogClickListener negativeListener) {
		String negativeMsg = mContext.getString(resid);
		setNegativeButton(negativeMsg, negativeListener);
	}

	public void setPositiveButton(String positiveMsg,
			onMMDialogClickListener positiveListener) {
		mButtonNum++;
		this.mPositiveMessage = positiveMsg;
		this.mShowPositiveBtn = true;
		this.mPositiveListener = positiveListener;
	}

	public void setPositiveButton(int resid,
			onMMDialogClickListener positiveListener) {
		String positiveMsg = mContext.getString(resid);
		setPositiveButton(positiveMsg, positiveListener);
	}

	public void setNeutralButton(String neutralMsg,
			onMMDialogClickListener neutralListener) {
		mButtonNum++;
		this.mNeutralMessage = neutralMsg;
		this.mShowNeutralBtn = true;
		this.mNeutralListener = neutralListener;
	}

	public void setNeutralButton(int resid,
			onMMDialogClickListener neutralListener) {
		String neutralMsg = mContext.getString(resid);
		setNeutralButton(neutralMsg, neutralListener);
	}

	public interface onMMDialogClickListener {
		void onClick(Dialog dialog);
	}

	public MMDialogBuild setCustomView(int resourceId, Context context) {
		// Inflated with no parent, so init can add it to the custom frame.
		View customView = View.inflate(context, resourceId, null);
		this.mCustomView = customView;
		return this;
	}

	public MMDialogBuild setCustomView(View view) {
		this.mCustomView = view;
		return this;
	}

	@Override
	public void show() {
		// Skips showing when the Activity is finishing, which also skips onCreate on that call.
		if (!this.mContext.isFinishing()) {
			super.show();
		}
	}

}
