package com.lb.lbsdkwall.ui.ext.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Clips its content to a rounded rectangle. The corner radius is 10dp.
 */
public class RoundImageView extends ImageView {
	/**
	 * 图片的矩形区域
	 */
	private final RectF bounds = new RectF();
	/**
	 * 图片的圆角半径
	 */
	private float radius = 10;
	/**
	 * 图片的画笔
	 */
	private final Paint imagePaint = new Paint();
	/**
	 * 遮盖层画笔
	 */
	private final Paint maskPaint = new Paint();

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	private void initPaints() {
		// 初始化图片画笔（该画笔设置了PorterDuffXfermode.SRC_IN模式）
		imagePaint.setAntiAlias(true);
		imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// 初始化遮盖层画笔
		maskPaint.setAntiAlias(true);
		maskPaint.setColor(Color.WHITE);
		radius = radius * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// 获取控件的宽高
		int width = getWidth();
		int height = getHeight();
		// Bounds track the view size and are used for both layers in draw.
		bounds.set(0.0f, 0.0f, width, height);
	}

	@Override
	public void draw(Canvas canvas) {
		// 保存图层
		canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
		// 画遮盖层（实现四个角向外突出的圆角）
		canvas.drawRoundRect(bounds, radius, radius, maskPaint);
		// 设置图片画笔
		canvas.saveLayer(bounds, imagePaint, Canvas.ALL_SAVE_FLAG);
		// 进行画图操作
		super.draw(canvas);
		// 恢复图层
		canvas.restore();
	}
}
