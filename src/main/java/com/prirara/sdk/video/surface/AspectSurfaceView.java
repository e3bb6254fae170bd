/*
 * Sizes a SurfaceView to the video's aspect ratio within the parent's measure specs. setVideoSize
 * and setRotation request a layout only when their value changes. onMeasure swaps the width and
 * height specs at 90 or 270 degrees before fitting the video.
 */
package com.prirara.sdk.video.surface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * <p>描述：用于适配视频播放的大小。</p>
 */

public class AspectSurfaceView extends SurfaceView {

    private int videoHeight;
    private int videoWidth;

    public AspectSurfaceView(Context context) {
        this(context, null);
    }

    public AspectSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The size is updated when width or height differs, for example 1280x720 to 1280x540.
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (this.videoWidth != videoWidth
                || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec, heightSpec;
        // Only exactly 90 or 270 swap the specs; any other angle, such as -90, is measured as
        // unrotated.
        float rotation = getRotation();
        // 旋转90或270度时交换宽高的测量规格
        if (rotation != 90.0f) {
            if (rotation != 270.0f) {
                widthSpec = widthMeasureSpec;
                heightSpec = heightMeasureSpec;
            } else {
                widthSpec = heightMeasureSpec;
                heightSpec = widthMeasureSpec;
            }
        } else {
            widthSpec = heightMeasureSpec;
            heightSpec = widthMeasureSpec;
        }


        // With no video size yet, these give the spec size for EXACTLY and AT_MOST and 0 for
        // UNSPECIFIED, and they are used as is.
        int width = SurfaceView.getDefaultSize(videoWidth, widthSpec);
        int height = SurfaceView.getDefaultSize(videoHeight, heightSpec);

        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthSpec);
            width = MeasureSpec.getSize(widthSpec);

            int heightSpecMode = MeasureSpec.getMode(heightSpec);
            height = MeasureSpec.getSize(heightSpec);

            // Both sides fixed: the side that is too large for the ratio shrinks. For video
            // 1280x720 in 1080x1080, 1280*1080 exceeds 1080*720, so height = 1080*720/1280 = 607
            // after integer division, giving 1080x607.
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // 父控件限定死的宽高和视频比例一致 不处理
                if (videoWidth * height < width * videoHeight) {
                    width = videoWidth * height / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // 父控件限定宽 改高
                int scaledHeight = width * videoHeight / videoWidth;
                // Width fixed: height follows the ratio unless it exceeds an AT_MOST height, and
                // then width shrinks to fit. For video 1280x720 with width 1080 and height at most
                // 500, 607 > 500, so width = 500*1280/720 = 888 and the result is 888x500.
                if (heightSpecMode == MeasureSpec.AT_MOST && scaledHeight > height) {
                    width = height * videoWidth / videoHeight;
                } else {
                    height = scaledHeight;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // 父控件限定高 改宽
                int scaledWidth = height * videoWidth / videoHeight;
                // Same rule with the sides swapped: width follows the fixed height unless it
                // exceeds an AT_MOST width.
                if (widthSpecMode == MeasureSpec.AT_MOST && scaledWidth > width) {
                    height = width * videoHeight / videoWidth;
                } else {
                    width = scaledWidth;
                }
            } else {
                // 全都不限定
                int targetWidth = videoWidth;
                // Neither side fixed: starts from the video's own size and scales it down, first
                // for an AT_MOST height, then for an AT_MOST width.
                if (heightSpecMode == MeasureSpec.AT_MOST && videoHeight > height) {
                    targetWidth = videoWidth * height / videoHeight;
                } else {
                    height = videoHeight;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && targetWidth > width) {
                    height = videoHeight * width / videoWidth;
                } else {
                    width = targetWidth;
                }
            }

        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void setRotation(float rotation) {
        // Only a change triggers a relayout, which lets onMeasure apply the swapped specs.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }
}
