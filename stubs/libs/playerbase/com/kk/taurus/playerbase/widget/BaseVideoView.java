/* Stand-in for the PlayerBase framework com.kk.taurus.playerbase (not served by the registry): the video view. It
 * creates the internal player of the default decoder plan (falling back to the built-in
 * StatePlayer), gives it a TextureView surface, stacks the covers of its receiver group over the
 * video by level, and dispatches player events, errors, timer updates (about once a second while
 * playing) and touch gestures to the receivers. Receiver events go to the OnVideoViewEventHandler. */
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.config.AppContextAttach;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.entity.DecoderPlan;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.log.PLog;
import com.kk.taurus.playerbase.player.BaseInternalPlayer;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.player.StatePlayer;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;

import java.util.ArrayList;
import java.util.List;

public class BaseVideoView extends FrameLayout {

    private static final String TAG = "BaseVideoView";
    private static final long TIMER_INTERVAL_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final FrameLayout mSuperContainer;
    private final FrameLayout mCoverContainer;
    private final TextureView mRenderView;
    private final List<BaseCover> mCovers = new ArrayList<>();
    private final GestureDetector mGestureDetector;

    private BaseInternalPlayer mPlayer;
    private Surface mSurface;
    private DataSource mDataSource;
    private boolean mBuffering;
    private IReceiverGroup mReceiverGroup;
    private OnPlayerEventListener mOnPlayerEventListener;
    private OnErrorEventListener mOnErrorEventListener;
    private OnReceiverEventListener mOnReceiverEventListener;
    private OnVideoViewEventHandler mEventHandler;

    private final Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            if (mPlayer == null || !mPlayer.isPlaying()) {
                return;
            }
            final int curr = mPlayer.getCurrentPosition();
            final int duration = mPlayer.getDuration();
            final int buffer = mPlayer.getBufferPercentage();
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(EventKey.INT_ARG1, curr);
            bundle.putInt(EventKey.INT_ARG2, duration);
            bundle.putInt(EventKey.INT_ARG3, buffer);
            forEachReceiver(new IReceiverGroup.OnLoopListener() {
                @Override
                public void onEach(IReceiver receiver) {
                    if (receiver instanceof OnTimerUpdateListener) {
                        ((OnTimerUpdateListener) receiver).onTimerUpdate(curr, duration, buffer);
                    }
                }
            });
            if (mOnPlayerEventListener != null) {
                mOnPlayerEventListener.onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE, bundle);
            }
            mHandler.postDelayed(this, TIMER_INTERVAL_MS);
        }
    };

    private final OnPlayerEventListener mInternalPlayerListener = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            dispatchPlayerEvent(eventCode, bundle);
        }
    };

    private final OnErrorEventListener mInternalErrorListener = new OnErrorEventListener() {
        @Override
        public void onErrorEvent(final int eventCode, final Bundle bundle) {
            stopTimer();
            forEachReceiver(new IReceiverGroup.OnLoopListener() {
                @Override
                public void onEach(IReceiver receiver) {
                    receiver.onErrorEvent(eventCode, bundle);
                }
            });
            if (mOnErrorEventListener != null) {
                mOnErrorEventListener.onErrorEvent(eventCode, bundle);
            }
        }
    };

    private final OnReceiverEventListener mInternalReceiverListener = new OnReceiverEventListener() {
        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
            if (mEventHandler != null) {
                mEventHandler.onAssistHandle(BaseVideoView.this, eventCode, bundle);
            }
            if (mOnReceiverEventListener != null) {
                mOnReceiverEventListener.onReceiverEvent(eventCode, bundle);
            }
        }
    };

    private final PlayerStateGetter mStateGetter = new PlayerStateGetter() {
        @Override
        public int getState() {
            return BaseVideoView.this.getState();
        }

        @Override
        public int getCurrentPosition() {
            return BaseVideoView.this.getCurrentPosition();
        }

        @Override
        public int getDuration() {
            return BaseVideoView.this.getDuration();
        }

        @Override
        public int getBufferPercentage() {
            return mPlayer == null ? 0 : mPlayer.getBufferPercentage();
        }

        @Override
        public boolean isBuffering() {
            return mBuffering;
        }
    };

    private final IReceiverGroup.OnReceiverGroupChangeListener mGroupChangeListener = new IReceiverGroup.OnReceiverGroupChangeListener() {
        @Override
        public void onReceiverAdd(String key, IReceiver receiver) {
            attachReceiver(receiver);
        }

        @Override
        public void onReceiverRemove(String key, IReceiver receiver) {
            detachReceiver(receiver);
        }
    };

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (AppContextAttach.getApplicationContext() == null) {
            AppContextAttach.attach(context);
        }
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(final MotionEvent e) {
                forEachGestureListener(new GestureCall() {
                    @Override
                    public void call(OnTouchGestureListener l) {
                        l.onDown(e);
                    }
                });
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(final MotionEvent e) {
                forEachGestureListener(new GestureCall() {
                    @Override
                    public void call(OnTouchGestureListener l) {
                        l.onSingleTapConfirmed(e);
                    }
                });
                return true;
            }

            @Override
            public void onLongPress(final MotionEvent e) {
                forEachGestureListener(new GestureCall() {
                    @Override
                    public void call(OnTouchGestureListener l) {
                        l.onLongPress(e);
                    }
                });
            }

            @Override
            public boolean onDoubleTap(final MotionEvent e) {
                forEachGestureListener(new GestureCall() {
                    @Override
                    public void call(OnTouchGestureListener l) {
                        l.onDoubleTap(e);
                    }
                });
                return true;
            }

            @Override
            public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
                forEachGestureListener(new GestureCall() {
                    @Override
                    public void call(OnTouchGestureListener l) {
                        l.onScroll(e1, e2, distanceX, distanceY);
                    }
                });
                return true;
            }
        });
        mSuperContainer = new FrameLayout(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                boolean handled = mGestureDetector.onTouchEvent(event);
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    forEachGestureListener(new GestureCall() {
                        @Override
                        public void call(OnTouchGestureListener l) {
                            l.onEndGesture();
                        }
                    });
                }
                return handled || super.onTouchEvent(event);
            }
        };
        addView(mSuperContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The video always goes into this single TextureView that fills the container; unlike
        // PlayerBase's BaseVideoView, this stub has no setRenderType to pick a SurfaceView instead
        // and no setAspectRatio to fit the picture.
        mRenderView = new TextureView(context);
        mRenderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                mSurface = new Surface(surfaceTexture);
                if (mPlayer != null) {
                    mPlayer.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        mSuperContainer.addView(mRenderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mCoverContainer = new FrameLayout(context);
        mSuperContainer.addView(mCoverContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private BaseInternalPlayer player() {
        if (mPlayer == null) {
            DecoderPlan plan = PlayerConfig.getDefaultPlan();
            BaseInternalPlayer player = null;
            try {
                player = (BaseInternalPlayer) Class.forName(plan.getClassPath()).newInstance();
            } catch (Throwable t) {
                PLog.e(TAG, "cannot create player of " + plan + ": " + t);
            }
            if (player == null) {
                player = new StatePlayer();
            }
            player.setOnPlayerEventListener(mInternalPlayerListener);
            player.setOnErrorEventListener(mInternalErrorListener);
            player.setSuperContainer(mSuperContainer);
            mPlayer = player;
            if (mSurface != null) {
                player.setSurface(mSurface);
            }
        }
        return mPlayer;
    }

    private void dispatchPlayerEvent(final int eventCode, final Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_RESUME:
                startTimer();
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE:
            case OnPlayerEventListener.PLAYER_EVENT_ON_STOP:
            case OnPlayerEventListener.PLAYER_EVENT_ON_RESET:
            case OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY:
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                stopTimer();
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START:
                mBuffering = true;
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END:
                mBuffering = false;
                break;
            default:
                break;
        }
        forEachReceiver(new IReceiverGroup.OnLoopListener() {
            @Override
            public void onEach(IReceiver receiver) {
                receiver.onPlayerEvent(eventCode, bundle);
            }
        });
        if (mOnPlayerEventListener != null) {
            mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    private void startTimer() {
        mHandler.removeCallbacks(mTimer);
        mHandler.postDelayed(mTimer, TIMER_INTERVAL_MS);
    }

    private void stopTimer() {
        mHandler.removeCallbacks(mTimer);
    }

    private void forEachReceiver(IReceiverGroup.OnLoopListener loop) {
        if (mReceiverGroup != null) {
            mReceiverGroup.forEach(loop);
        }
    }

    private interface GestureCall {
        void call(OnTouchGestureListener listener);
    }

    private void forEachGestureListener(final GestureCall call) {
        forEachReceiver(new IReceiverGroup.OnLoopListener() {
            @Override
            public void onEach(IReceiver receiver) {
                if (receiver instanceof OnTouchGestureListener) {
                    call.call((OnTouchGestureListener) receiver);
                }
            }
        });
    }

    public void setReceiverGroup(IReceiverGroup receiverGroup) {
        if (mReceiverGroup == receiverGroup) {
            return;
        }
        if (mReceiverGroup != null) {
            mReceiverGroup.removeOnReceiverGroupChangeListener(mGroupChangeListener);
            mReceiverGroup.forEach(new IReceiverGroup.OnLoopListener() {
                @Override
                public void onEach(IReceiver receiver) {
                    detachReceiver(receiver);
                }
            });
        }
        mReceiverGroup = receiverGroup;
        if (receiverGroup != null) {
            receiverGroup.forEach(new IReceiverGroup.OnLoopListener() {
                @Override
                public void onEach(IReceiver receiver) {
                    attachReceiver(receiver);
                }
            });
            receiverGroup.addOnReceiverGroupChangeListener(mGroupChangeListener);
        }
    }

    public IReceiverGroup getReceiverGroup() {
        return mReceiverGroup;
    }

    private void attachReceiver(IReceiver receiver) {
        receiver.bindReceiverEventListener(mInternalReceiverListener);
        receiver.bindStateGetter(mStateGetter);
        if (receiver instanceof BaseCover) {
            BaseCover cover = (BaseCover) receiver;
            View view = cover.getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            int index = 0;
            while (index < mCovers.size() && mCovers.get(index).getCoverLevel() <= cover.getCoverLevel()) {
                index++;
            }
            mCovers.add(index, cover);
            mCoverContainer.addView(view, index, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void detachReceiver(IReceiver receiver) {
        receiver.bindReceiverEventListener(null);
        receiver.bindStateGetter(null);
        if (receiver instanceof BaseCover) {
            BaseCover cover = (BaseCover) receiver;
            mCovers.remove(cover);
            mCoverContainer.removeView(cover.getView());
        }
    }

    public FrameLayout getSuperContainer() {
        return mSuperContainer;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        mOnPlayerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        mOnErrorEventListener = listener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        mOnReceiverEventListener = listener;
    }

    public void setEventHandler(OnVideoViewEventHandler eventHandler) {
        mEventHandler = eventHandler;
    }

    public void setDataSource(DataSource dataSource) {
        mDataSource = dataSource;
        BaseInternalPlayer player = player();
        Bundle bundle = BundlePool.obtain();
        bundle.putSerializable(EventKey.SERIALIZABLE_DATA, dataSource);
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, bundle);
        player.setDataSource(dataSource);
    }

    public DataSource getDataSource() {
        return mDataSource;
    }

    public void start() {
        player().start();
    }

    public void start(int msc) {
        player().start(msc);
    }

    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    public void resume() {
        if (mPlayer != null) {
            mPlayer.resume();
        }
    }

    public boolean seekTo(int msc) {
        if (mPlayer == null) {
            return false;
        }
        mPlayer.seekTo(msc);
        return true;
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
        stopTimer();
    }

    public void stopPlayback() {
        stopTimer();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
        }
    }

    /** Plays the current data source again from msc. */
    public void rePlay(int msc) {
        if (mDataSource != null) {
            setDataSource(mDataSource);
            start(msc);
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public boolean isInPlaybackState() {
        int state = getState();
        return state != IPlayer.STATE_END && state != IPlayer.STATE_ERROR && state != IPlayer.STATE_IDLE
                && state != IPlayer.STATE_INITIALIZED && state != IPlayer.STATE_STOPPED;
    }

    public int getState() {
        return mPlayer == null ? IPlayer.STATE_IDLE : mPlayer.getState();
    }

    public int getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }

    public void setVolume(float left, float right) {
        player().setVolume(left, right);
    }

    public void setSpeed(float speed) {
        player().setSpeed(speed);
    }

    public void setMute(boolean mute) {
        player().setMute(mute);
    }

    public void saveCurImage(String path) {
        player().saveCurImage(path);
    }

    public boolean isRecord() {
        return mPlayer != null && mPlayer.isRecord();
    }

    public void recordVideo(String path) {
        player().recordVideo(path);
    }

    public void stopRecord() {
        if (mPlayer != null) {
            mPlayer.stopRecord();
        }
    }
}
