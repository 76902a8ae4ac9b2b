/*
 * Adds pull-to-refresh to a ListView: a header built in code is added as the first list row and
 * hidden by a top padding of minus its measured height. While that row is showing, onTouchEvent
 * turns downward drag into padding at a third of the finger distance and moves between DONE,
 * PULL_To_REFRESH and RELEASE_To_REFRESH. Letting go in RELEASE_To_REFRESH enters REFRESHING,
 * shows the whole header and calls OnRefreshListener.onRefresh. The caller must then call
 * onRefreshComplete to return to DONE and hide the header; updateHeaderState maps each state to
 * the header's visuals.
 */
package com.elraro.xueshengzhuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellator.xinchunhongbao.R;

/**
 * 
 * 下拉刷新列表
 */
public class RTPullListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * DONE is the resting state with the header hidden; onTouchEvent moves between these values
	 * and updateHeaderState shows each one.
	 */
	private final static int RELEASE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;

	private LayoutInflater inflater;

	// 顶部刷新
	private LinearLayout headerLayout;
	private ProgressBar progressBar;
	private ImageView arrowImage;
	private TextView tipText;
	private TextView subtitleText;
	
	private RotateAnimation rotateUpAnimation;
	private RotateAnimation rotateDownAnimation;

	/**
	 * Position of the first visible row, updated by onScroll; 0 means the header row is showing.
	 */
	public int firstVisibleItem;
	/**
	 * True once a gesture began while the header row was showing; startY is that gesture's
	 * baseline y. Both the drag flag and isReleasedPending are cleared on UP.
	 */
	private boolean isDragging;
	private int startY;
	private int state;
	/**
	 * Set on entering RELEASE_To_REFRESH so that a later return to PULL_To_REFRESH plays the
	 * arrow's downward rotation.
	 */
	private boolean isReleasedPending;
	public boolean isAtTop;
	/**
	 * Cleared when a pull is dragged back above its start point; onScroll then snaps back to
	 * position 0 whenever row 1 becomes first. A new DOWN at the top sets it again.
	 */
	public boolean autoScrollEnabled;

	// 刷新监听器
	private OnRefreshListener refreshListener;
	/**
	 * Natural header height in px, measured once; both the hiding padding and the release
	 * threshold use it.
	 */
	private int headerHeight;

	public RTPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}


	/**
	 * The ids looked up here must match those set in createHeaderView. The header is measured
	 * before any layout so its height is known for the negative top padding; addHeaderView with
	 * isSelectable false keeps the row from being selected.
	 */
	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		headerLayout = (LinearLayout) createHeaderView(context);
		arrowImage = (ImageView) headerLayout.findViewById(1000001);
		progressBar = (ProgressBar) headerLayout.findViewById(1000002);
		tipText = (TextView) headerLayout.findViewById(1000003);
		subtitleText = (TextView) headerLayout.findViewById(1000004);

		measureView(headerLayout);
		headerHeight = headerLayout.getMeasuredHeight();

		headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
		headerLayout.invalidate();

		addHeaderView(headerLayout, null, false);
		setOnScrollListener(this);

		// The arrow flips 180° about its centre, up over 250 ms once release would refresh and
		// back down over 200 ms.
		rotateUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(250);
		rotateUpAnimation.setFillAfter(true); // 添加效果,停留在动画结束位置

		rotateDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(200);
		rotateDownAnimation.setFillAfter(true); // 添加效果,停留在动画结束位置

		state = DONE;
		isAtTop = false;
		autoScrollEnabled = true;
	}

	/**
	 * Builds container → RelativeLayout holding a left FrameLayout with the arrow and spinner
	 * stacked, and a centred column of tip and subtitle texts. dp become px as (int)(dp × density
	 * + 0.5), e.g. 10 dp at density 1.5 gives 15 px.
	 */
	private View createHeaderView(Context c) {
		LinearLayout container;
		float scale = c.getResources().getDisplayMetrics().density;
		int p5 = (int) (5 * scale + 0.5f);
		int p10 = (int) (10 * scale + 0.5f);
		int p20 = (int) (20 * scale + 0.5f);
		int p16 = (int) (16 * scale + 0.5f);

		container = new LinearLayout(c);
		container.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		container.setBackgroundColor(0xFFFFFFFF);	//background color
		container.setPadding(0, p5, 0, p5);

		RelativeLayout relativeLayout = new RelativeLayout(c);
		// These fixed ids let initView find the views with findViewById.
		relativeLayout.setId(1000000);
		{
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.topMargin = p10;
			lp.bottomMargin = p10;
			relativeLayout.setLayoutParams(lp);
		}
		container.addView(relativeLayout);

		FrameLayout frameLayout = new FrameLayout(c);
		{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			frameLayout.setLayoutParams(lp);
		}
		relativeLayout.addView(frameLayout);

		ImageView arrow = new ImageView(c);
		arrow.setId(1000001);
		arrow.setPadding(p20, 0, p20, 0);
		arrow.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		arrow.setImageResource(R.drawable.pulltorefresh);
		frameLayout.addView(arrow);

		// The 20 dp spinner is centred over the arrow in the same FrameLayout; updateHeaderState
		// shows it only while refreshing, with the arrow hidden.
		ProgressBar progressBar = new ProgressBar(c);
		{
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(p20, p20);
			lp.gravity = Gravity.CENTER;
			lp.setMargins(p20, 0, p20, 0);
			progressBar.setLayoutParams(lp);
		}
		progressBar.setId(1000002);
		frameLayout.addView(progressBar);

		LinearLayout pullLayout = new LinearLayout(c);
		pullLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		pullLayout.setOrientation(LinearLayout.VERTICAL);
		{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			pullLayout.setLayoutParams(lp);
		}
		relativeLayout.addView(pullLayout);

		TextView textView1 = new TextView(c);
		textView1.setGravity(Gravity.CENTER);
		textView1.setId(1000003);
		textView1.setTextSize(16);
		pullLayout.addView(textView1);

		TextView textView2 = new TextView(c);
		textView2.setId(1000004);
		textView2.setTextSize(13);
		pullLayout.addView(textView2);
		
		return container;
	}


	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void onRefreshComplete() {
		// Sets DONE from any state; updateHeaderState then restores the hiding padding.
		state = DONE;
		updateHeaderState();
	}

	// 刷新监听器
	public interface OnRefreshListener {
		public void onRefresh();
	}


	@Override
	public void onScroll(AbsListView arg0, int first, int arg2, int arg3) {
		// The header is list position 0, so isAtTop means the header row is at least partly on
		// screen.
		firstVisibleItem = first;
		
		// Snaps back to the header after a pull was dragged back past its start.
		if (firstVisibleItem == 1 && !autoScrollEnabled) {
			setSelection(0);
		}
		
		if (first == 0) { isAtTop = true; } 
		else { isAtTop = false; }
	}


	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Pull logic runs only while the header row is showing, but UP is handled anywhere so a
		// pull always ends. The event then goes to ListView, so normal scrolling still happens.
		if (isAtTop || event.getAction() == MotionEvent.ACTION_UP) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (firstVisibleItem == 0 && !isDragging) {
					isDragging = true;
					autoScrollEnabled = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				// Letting go before the threshold collapses the header; letting go past it starts
				// the refresh and notifies the listener once. REFRESHING and DONE stay as they
				// are.
				if (state == REFRESHING || state == DONE) {
				}
				else if (state == PULL_To_REFRESH) {
					state = DONE;
					updateHeaderState();
				}
				if (state == RELEASE_To_REFRESH) {
					state = REFRESHING;
					updateHeaderState();
					notifyRefresh();
				}
				isDragging = false;
				isReleasedPending = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				// If DOWN came while scrolled away, the first MOVE that sees the header starts the
				// drag here instead.
				if (!isDragging && firstVisibleItem == 0) {
					isDragging = true;
					startY = tempY;
				}
				// These checks run one after another on the same event, so a single MOVE can go
				// RELEASE → PULL or DONE → PULL and still get the matching padding below.
				// setSelection(0) keeps the list pinned to the header while pulling.
				if (state != REFRESHING && isDragging && state != 4) {
					/*
					 * 在下拉刷新 PULL_To_REFRESH 和释放刷新 RELEASE_To_REFRESH 之间切换状态
					 */
					if (state == RELEASE_To_REFRESH) {
						setSelection(0);
						if (((tempY - startY) / 3 < headerHeight) && (tempY - startY) > 0) {
							state = PULL_To_REFRESH;
							updateHeaderState();
						}
						else if (tempY - startY <= 0) {
							state = DONE;
							updateHeaderState();
						}
					}
					if (state == PULL_To_REFRESH) {
						setSelection(0);
						// A third of the drag, in integer division, is compared with headerHeight:
						// with headerHeight 120 px, a 300 px drag gives 100 and stays here, while
						// 360 px gives 120 and switches to RELEASE_To_REFRESH.
						if ((tempY - startY) / 3 >= headerHeight) {
							state = RELEASE_To_REFRESH;
							isReleasedPending = true;
							updateHeaderState();
						}
						else if (tempY - startY <= 0) {
							state = DONE;
							updateHeaderState();
							
							autoScrollEnabled = false;
						}
					}
					if (state == DONE && tempY - startY > 0) {
						state = PULL_To_REFRESH;
						updateHeaderState();
					}

					// The header's top padding follows a third of the drag: with headerHeight 120,
					// a 300 px drag gives −120 + 100 = −20, and a 450 px drag in
					// RELEASE_To_REFRESH gives 30, adding space above the header.
					if (state == PULL_To_REFRESH) {
						headerLayout.setPadding(0, -1 * headerHeight + (tempY - startY) / 3, 0, 0);
					}
					if (state == RELEASE_To_REFRESH) {
						headerLayout.setPadding(0, (tempY - startY) / 3 - headerHeight, 0, 0);
					}
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}
	
	
	/**
	 * 根据当前状态更新头文件显示
	 */
	private void updateHeaderState() {
		// Padding is set here only for REFRESHING (0, fully shown) and DONE (hidden); during a
		// pull onTouchEvent sets it.
		switch (state) {
		case RELEASE_To_REFRESH:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipText.setVisibility(View.VISIBLE);
			subtitleText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(rotateUpAnimation);
			tipText.setText(getResources().getString(R.string.release_to_refresh));
			break;
		case PULL_To_REFRESH:
			// This state makes the arrow visible again, since REFRESHING hides it and DONE does
			// not restore it.
			progressBar.setVisibility(View.GONE);
			tipText.setVisibility(View.VISIBLE);
			subtitleText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			if (isReleasedPending) { // 是否从 RELEASE_To_REFRESH状态转变来的
				isReleasedPending = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateDownAnimation);
				tipText.setText(getResources().getString(R.string.pull_to_refresh));
			}
			else {
				tipText.setText(getResources().getString(R.string.pull_to_refresh));
			}
			break;
		case REFRESHING:
			headerLayout.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipText.setText(getResources().getString(R.string.refreshing));
			subtitleText.setVisibility(View.VISIBLE);
			break;
		case DONE:
			headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.pulltorefresh);
			tipText.setText(getResources().getString(R.string.pull_to_refresh));
			subtitleText.setVisibility(View.VISIBLE);
			break;
		}
	}

	
	/**
	 * 调用外部监听对象的刷新方法
	 */
	private void notifyRefresh() {
		// Without a listener the header still stays in REFRESHING until onRefreshComplete is
		// called.
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}
	
	
	/**
	 * measure view
	 * @param child
	 */
	private void measureView(View child) {
		// Measures a view that has no parent yet. Missing LayoutParams default to MATCH_PARENT ×
		// WRAP_CONTENT; a positive height is measured exactly, otherwise unspecified, giving the
		// content's natural height.
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A zero parent spec is unspecified mode, so the width stays unconstrained unless lp.width
		// is a fixed size.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		}
		else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
}
