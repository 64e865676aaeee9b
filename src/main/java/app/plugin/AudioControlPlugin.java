/*
 * Exposes the media (STREAM_MUSIC) volume to Dart as a 0..100 percentage over a method channel.
 * onAttachedToEngine stores the application context and registers this object as the channel
 * handler. onDetachedFromEngine unregisters it and clears the context, which makes both volume
 * paths fall back to -1. setVolume scales the percentage to the stream's native steps, writes it,
 * then reads the stream back so the reply shows what the system applied rather than what was
 * asked.
 */
package app.plugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import kotlin.ranges.RangesKt;

import kotlin.collections.MapsKt;

import kotlin.Pair;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import java.util.Map;

/**
 * Bridges media stream volume control to Dart over a method channel.
 *
 * Methods:
 *   - `getVolume`             → Int 0..100 (current media stream volume), or -1
 *                              when it can't be read.
 *   - `setVolume(value: Int)` → Map{`realized`: Int, `suppressed`: Bool} after
 *                              clamping value to 0..100 and setting the stream.
 */
public final class AudioControlPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler{
    public MethodChannel channel;
    public Context context;

    @Override public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding){
        context=binding.getApplicationContext();
        // The channel name must match the one the Dart side opens, or no calls arrive here.
        channel=new MethodChannel(binding.getBinaryMessenger(),"io.tottalk.audio_control/method");
        channel.setMethodCallHandler(this);
    }

    @Override public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding){
        channel.setMethodCallHandler(null);
        context=null;
    }

    /**
     * Any method other than getVolume and setVolume is answered with notImplemented.
     */
    @Override public void onMethodCall(MethodCall call, MethodChannel.Result result){
        if("getVolume".equals(call.method)){
            result.success(getCurrentVolumePct());
        }else if("setVolume".equals(call.method)){
            Integer value=call.argument("value");
            // A missing argument is rejected with BAD_ARGS before any audio call is made.
            if(value==null){
                result.error("BAD_ARGS","value must be an Int 0..100",null);
                return;
            }
            // These defaults reach the reply unchanged when there is no context, no AudioManager,
            // or the stream reports no steps; the call still completes with success.
            int realized=-1;
            boolean suppressed=false;
            if(context!=null){
                Object svc=context.getSystemService(Context.AUDIO_SERVICE);
                if(svc instanceof AudioManager){
                    AudioManager am=(AudioManager)svc;
                    // Out-of-range input is clamped, not rejected: 150 becomes 100 and -5 becomes
                    // 0.
                    int pct=RangesKt.coerceIn(value.intValue(),0,100);
                    int max=am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    if(max<=0){
                        /* can't drive this stream — fall through with `-1` */
                    }else{
                        double ratio=pct/100.0;
                        // The cast truncates: with 50% and a 15-step stream, 0.5*15=7.5 becomes
                        // step 7.
                        int v=RangesKt.coerceIn((int)(ratio*(double)max),0,max);
                        try{
                            // Unmute the stream first when an audible level is requested.
                            if(v>0){
                                // Unmuting happens only for an audible target, so a request for 0
                                // leaves the mute state as it is.
                                am.adjustStreamVolume(
                                    AudioManager.STREAM_MUSIC,AudioManager.ADJUST_UNMUTE,0);
                            }
                            am.setStreamVolume(AudioManager.STREAM_MUSIC,v,0);
                            // The read-back value, not v, drives both realized and suppressed.
                            int actualRaw=am.getStreamVolume(AudioManager.STREAM_MUSIC);
                            if(max>0&&actualRaw>=0){
                                // Truncation happens again here: 7 of 15 steps gives 46.67,
                                // reported as 46, so a request of 50 comes back as 46.
                                realized=(int)(((double)actualRaw/(double)max)*100.0);
                            }
                            // `suppressed` is true when an audible level (>0) was
                            // requested and the stream reads back 0.
                            suppressed=(v>0&&actualRaw==0);
                            Log.i("AudioControlPlugin","setVolume pct="+value+
                                " → native="+v+"/"+max+
                                " → realized="+actualRaw+
                                " (suppressed="+suppressed+
                                ", muted="+am.isStreamMute(AudioManager.STREAM_MUSIC)+")");
                        }catch(SecurityException se){
                            // Report the volume the stream actually has.
                            Log.w("AudioControlPlugin","setStreamVolume threw SecurityException",se);
                            // Even when the write is refused, the reply reports the stream's
                            // current level, which is then the unchanged volume.
                            int actualRaw=am.getStreamVolume(AudioManager.STREAM_MUSIC);
                            if(max>0&&actualRaw>=0){
                                realized=(int)(((double)actualRaw/(double)max)*100.0);
                            }
                            suppressed=(v>0&&actualRaw==0);
                        }
                    }
                }
            }
            Map<String,Object> reply=MapsKt.mapOf(
                new Pair<String,Object>("realized",realized),
                new Pair<String,Object>("suppressed",suppressed));
            result.success(reply);
        }else{
            result.notImplemented();
        }
    }

    /**
     * Returns -1 when the context, the audio service or the stream's step count is unavailable;
     * otherwise it returns the truncated percentage, e.g. 7 of 15 steps gives 46.
     */
    private int getCurrentVolumePct(){
        if(context==null) return -1;
        Object svc=context.getSystemService(Context.AUDIO_SERVICE);
        if(!(svc instanceof AudioManager)) return -1;
        AudioManager am=(AudioManager)svc;
        int max=am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if(max<=0) return -1;
        int cur=am.getStreamVolume(AudioManager.STREAM_MUSIC);
        return (int)(((double)cur/(double)max)*100.0);
    }
}
