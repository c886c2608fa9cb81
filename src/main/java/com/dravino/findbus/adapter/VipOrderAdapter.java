/*
 * Shows each VIP order as a row with its code, a payment status label and up to three message
 * bubbles taken from the order's voice message list. getView fills a recycled row through its
 * tagged ViewHolder, maps the status code to a label and shows one bubble slot per message.
 * Content containing ".amr" is treated as a voice clip that plays on tap. Playback goes through
 * playMusic and the one MediaPlayer held by the adapter, so tapping another clip stops the one
 * playing. The entity and voiceMessages fields hold whichever row getView last bound.
 */
package com.dravino.findbus.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.entity.VipOrderMessage;
import com.dravino.findbus.entity.VoiceMessages;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.view.MyAnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 加载VIP订单信息界面
 */
public class VipOrderAdapter extends BaseAdapter {


    /**
     * A single player for the whole adapter, reused through reset in playMusic, so at most one
     * clip plays at a time.
     */
    private MediaPlayer mMediaPlayer=new MediaPlayer();

    /**
     * Overwritten on every getView call. The click listeners below do not read it; they capture
     * their own final content strings instead.
     */
    private VipOrderMessage entity;

    List<VoiceMessages> voiceMessages;

    public static interface IMsgViewType {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
    }

    private List<VipOrderMessage> coll;

    private Context ctx;

    private LayoutInflater mInflater;

    public VipOrderAdapter(Context context, List<VipOrderMessage> coll) {
        ctx = context;
        this.coll = coll;

        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return coll.size();
    }

    @Override
    public Object getItem(int position) {
        return coll.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        VipOrderMessage entity = coll.get(position);
        // getMsgType true gives type 0 and false gives type 1. getViewTypeCount returns 2 to cover
        // both, and both types inflate the same layout.
        return entity.getMsgType() ? IMsgViewType.IMVT_COM_MSG
                : IMsgViewType.IMVT_TO_MSG;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        entity = coll.get(position);

        voiceMessages=entity.getVoiceMessages();
        boolean isComMsg = entity.getMsgType();

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.viporder_item, null);
            viewHolder = new ViewHolder();

            viewHolder.layout_ordercode = (RelativeLayout) convertView
                    .findViewById(R.id.layout_ordercode);

            viewHolder.layout_top1 = (RelativeLayout) convertView
                    .findViewById(R.id.layout_top1);

            viewHolder.layout_top2 = (RelativeLayout) convertView
                    .findViewById(R.id.layout_top2);

            viewHolder.layout_top3 = (RelativeLayout) convertView
                    .findViewById(R.id.layout_top3);

            viewHolder.tv_orderNum = (TextView) convertView
                    .findViewById(R.id.tv_orderNum);

            viewHolder.tv_generalType = (TextView) convertView
                    .findViewById(R.id.tv_generalType);

            viewHolder.tvContent = (TextView) convertView
                    .findViewById(R.id.tv_chatcontent);

            viewHolder.tvContent2 = (TextView) convertView
                    .findViewById(R.id.tv_chatcontent2);

            viewHolder.tvContent3 = (TextView) convertView
                    .findViewById(R.id.tv_chatcontent3);

            viewHolder.tvTime = (TextView) convertView
                    .findViewById(R.id.tv_time);

            viewHolder.tvTime2 = (TextView) convertView
                    .findViewById(R.id.tv_time2);

            viewHolder.tvTime3 = (TextView) convertView
                    .findViewById(R.id.tv_time3);

            viewHolder.iv_userhead = (ImageView) convertView
                    .findViewById(R.id.iv_userhead);

            viewHolder.iv_userhead2= (ImageView) convertView
                    .findViewById(R.id.iv_userhead2);

            viewHolder.iv_userhead3= (ImageView) convertView
                    .findViewById(R.id.iv_userhead3);

            viewHolder.iv_redpoint= (ImageView) convertView
                    .findViewById(R.id.iv_redpoint);
            viewHolder.isComMsg = isComMsg;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Made visible on every bind, whether the row is fresh or recycled.
        viewHolder.layout_ordercode.setVisibility(View.VISIBLE);

        viewHolder.tv_orderNum.setText(entity.getOrdersCode());

        String orderStatus=entity.getOrderStatus();
        // Status codes map to labels: "0", "1" or "2" give 未支付, "3" or "4" give 已支付, and "5" gives
        // 已完成. Any other value, or null, sets no text; null causes no error because equals is
        // called on the literal.
        if("0".equals(orderStatus)||"1".equals(orderStatus)||"2".equals(orderStatus)){
            viewHolder.tv_generalType.setText("未支付");
        }else if("3".equals(orderStatus)||"4".equals(orderStatus)){
            viewHolder.tv_generalType.setText("已支付");
        }else if("5".equals(orderStatus)){
            viewHolder.tv_generalType.setText("已完成");
        }

        // Bubble slots are shown by message count: none for an empty list, otherwise one slot per
        // message, and all three for three or more; the loop below fills at most the first three.
        if(voiceMessages.size()==0){
            viewHolder.layout_top1.setVisibility(View.GONE);
            viewHolder.layout_top2.setVisibility(View.GONE);
            viewHolder.layout_top3.setVisibility(View.GONE);
        }else if(voiceMessages.size()==1){
            viewHolder.layout_top1.setVisibility(View.VISIBLE);
            viewHolder.layout_top2.setVisibility(View.GONE);
            viewHolder.layout_top3.setVisibility(View.GONE);
        }else if(voiceMessages.size()==2){
            viewHolder.layout_top1.setVisibility(View.VISIBLE);
            viewHolder.layout_top2.setVisibility(View.VISIBLE);
            viewHolder.layout_top3.setVisibility(View.GONE);
        }else{
            viewHolder.layout_top1.setVisibility(View.VISIBLE);
            viewHolder.layout_top2.setVisibility(View.VISIBLE);
            viewHolder.layout_top3.setVisibility(View.VISIBLE);
        }

        // Iterates over all messages, but the switch has cases only for 0 to 2, so indices from 3
        // on do nothing.
        for(int i=0;i<voiceMessages.size();i++){

            switch (i){
                case 0:
                    // Made final so the click listener can capture it; the listener is replaced
                    // each time this slot is bound.
                    final String firstContent = voiceMessages.get(0).getContent();

                    // Content containing ".amr" is taken as a voice clip file name. The bubble
                    // text is cleared, the time view shows the timespan followed by a double-quote
                    // mark (for example, 5 shows as 5"), and the voice background is set. Any
                    // other content is shown as text with the plain bubble background and an empty
                    // time.
                    if (firstContent.contains(".amr")) {
                        viewHolder.tvContent.setText("");
                        viewHolder.tvTime.setText(voiceMessages.get(0).getTimespan() + "\"");
                        viewHolder.tvContent.setBackgroundResource(R.drawable.yuying);
                    } else {
                        viewHolder.tvContent.setText(voiceMessages.get(0).getContent());
                        viewHolder.tvTime.setText("");
                        viewHolder.tvContent.setBackgroundResource(R.drawable.paopap);
                    }

                    // Held in a final local so the anonymous listener can use it; it points at the
                    // same holder object.
                    final ViewHolder holder=viewHolder;

                    viewHolder.tvContent.setOnClickListener(new View.OnClickListener() {  //播放语音

                        @Override
                        public void onClick(View v) {

                            // A tap on a text bubble does nothing. For a clip, the background
                            // switches to the playing image, and playMusic resolves the file under
                            // Constant.VOICE_PAHT; for example, content "a.amr" plays VOICE_PAHT +
                            // "/a.amr".
                            if (firstContent.contains(".amr")) {

                                holder.tvContent.setBackgroundResource(R.drawable.yuyingno);
                                playMusic(Constant.VOICE_PAHT+"/"+firstContent,holder.tvContent);

                            }

                        }
                    });

                    // All three bubbles show the same customer image from the entity, loaded
                    // asynchronously by the image library.
                    ImageLoader.getInstance().displayImage(entity.getCustomer(),viewHolder.iv_userhead, DemoApplication.optionsImagePhoto,new MyAnimateFirstDisplayListener());
                    break;
                case 1:
                    final String secondContent = voiceMessages.get(1).getContent();


                    // Same rule as the first slot, applied to the second message and its own
                    // views.
                    if(secondContent.contains(".amr")){
                        viewHolder.tvContent2.setText("");
                        viewHolder.tvTime2.setText(voiceMessages.get(1).getTimespan() + "\"");
                        viewHolder.tvContent2.setBackgroundResource(R.drawable.yuying);
                    }else{
                        viewHolder.tvContent2.setText(voiceMessages.get(1).getContent());
                        viewHolder.tvTime2.setText("");
                        viewHolder.tvContent2.setBackgroundResource(R.drawable.paopap);
                    }

                    final ViewHolder holder2=viewHolder;

                    viewHolder.tvContent2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(secondContent.contains(".amr")){

                                    holder2.tvContent2.setBackgroundResource(R.drawable.yuyingno);
                                    playMusic(Constant.VOICE_PAHT+"/"+secondContent,holder2.tvContent2);

                                }
                            }
                        });

                    ImageLoader.getInstance().displayImage(entity.getCustomer(),viewHolder.iv_userhead2, DemoApplication.optionsImagePhoto,new MyAnimateFirstDisplayListener());

                    break;
                case 2:
                    // Third slot with the same handling; messages past this index are never shown.
                    final String thirdContent = voiceMessages.get(2).getContent();

                    if(thirdContent.contains(".amr")){
                        viewHolder.tvContent3.setText("");
                        viewHolder.tvTime3.setText(voiceMessages.get(2).getTimespan() + "\"");
                        viewHolder.tvContent3.setBackgroundResource(R.drawable.yuying);
                    }else{
                        viewHolder.tvContent3.setText(voiceMessages.get(2).getContent());
                        viewHolder.tvTime3.setText("");
                        viewHolder.tvContent3.setBackgroundResource(R.drawable.paopap);
                    }

                    final ViewHolder holder3=viewHolder;

                    viewHolder.tvContent3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(thirdContent.contains(".amr")){
                                    holder3.tvContent3.setBackgroundResource(R.drawable.yuyingno);

                                    playMusic(Constant.VOICE_PAHT+"/"+thirdContent,holder3.tvContent3);

                                }
                            }
                        });
                    ImageLoader.getInstance().displayImage(entity.getCustomer(),viewHolder.iv_userhead3, DemoApplication.optionsImagePhoto,new MyAnimateFirstDisplayListener());
                    break;
            }
        }

        return convertView;
    }
    /**
     * Stops any clip still playing, resets the shared player, and loads the given path with a
     * blocking prepare before starting. The completion listener restores the voice background on
     * the tapped view once the clip ends. Any failure, such as an unreadable path, is printed and
     * not rethrown.
     */
    private void playMusic(String name,final TextView textView){
        try {
            if (mMediaPlayer.isPlaying()){
                mMediaPlayer.stop();
            }
            // reset returns the player to its idle state, which setDataSource requires after a
            // previous clip has been loaded.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(name);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            // Set after start, and it replaces the listener of any earlier clip, so only the most
            // recently tapped view gets its background restored.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    textView.setBackgroundResource(R.drawable.yuying);
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    static class ViewHolder {

        public RelativeLayout layout_ordercode;
        public RelativeLayout layout_top1;
        public RelativeLayout layout_top2;
        public RelativeLayout layout_top3;

        public TextView tv_orderNum;
        public TextView tv_generalType;
        public TextView tvTime;
        public TextView tvTime2;
        public TextView tvTime3;

        public TextView tvContent;
        public TextView tvContent2;
        public TextView tvContent3;
        /**
         * Defaults to true and is overwritten with the row's message type when the holder is
         * built.
         */
        public boolean isComMsg = true;

        public ImageView iv_userhead;
        public ImageView iv_userhead2;
        public ImageView iv_userhead3;

        public ImageView iv_redpoint;
    }
}
