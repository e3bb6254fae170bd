// Stand-in for the Tencent (GDT) ad SDK (an ad service, not rebuilt here): a load answers its
// listener on the main thread, with a plain solid view as the ad, or with an error for an empty id.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;

import com.qq.e.comm.util.StandIn;

/**
 * A native express ad: a solid block; render() reports it rendered, a tap is a click.
 */
public class NativeExpressADView extends View {

    /**
     * The ad's data: its pattern type (1 image, 2 video).
     */
    public static class BoundData {
        public int getAdPatternType() {
            return 1;
        }
    }

    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(StandIn.AD_COLOR);
        setMinimumWidth(size.width > 0 ? size.width : 300);
        setMinimumHeight(size.height > 0 ? size.height : 200);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NativeExpressADView.this.listener != null) {
                    NativeExpressADView.this.listener.onADClicked(NativeExpressADView.this);
                }
            }
        });
    }

    public BoundData getBoundData() {
        return new BoundData();
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    public void render() {
        if (listener != null) {
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        }
    }

    public void destroy() {
        listener = null;
    }
}
