/*
 * Lists the history rows of one type, newest first, read from HistoryBeanSqlUtil on each resume
 * and on each HistoryChangeEvent posted while the fragment is started. The adapter reads the mList
 * field directly, so a reload only swaps the list and calls notifyDataSetChanged. A tap opens the
 * player when the type is video, and the bottom image dialog for any other type.
 */
package com.syvolin.xyrecord.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvolin.xyrecord.Bean.SQL.HistoryBean;
import com.syvolin.xyrecord.Bean.SQL.HistoryBeanSqlUtil;
import com.syvolin.xyrecord.R;
import com.syvolin.xyrecord.Util.LayoutDialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/***
 * explain:一种类型的历史记录列表，最新的在前；视频点击播放，截图点击弹出图片
 */
public class Fragment_History extends Fragment {
    /**
     * The context given at construction, not the host activity; it serves inflating, the layout
     * manager, intents and dialogs.
     */
    private final Context mContext;
    private final String mType;
    /**
     * Starts empty so the adapter reports zero rows before the first load.
     */
    private List<HistoryBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TextView mIdEmpty;

    public Fragment_History(Context context, String type) {
        mContext = context;
        mType = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        mRecyclerView = view.findViewById(R.id.id_recyclerview);
        mIdEmpty = view.findViewById(R.id.id_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(new HistoryAdapter());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only from onStart to onStop, so a stopped fragment misses change events and
        // catches up in onResume.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        showListData();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HistoryBeanSqlUtil.HistoryChangeEvent event) {
        showListData();
    }

    private void showListData() {
        mList = HistoryBeanSqlUtil.getInstance().searchByType(mType);
        // The empty hint shows when the type has no rows; the list stays in place either way.
        mIdEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The platform two-line row: text1 gets the time and text2 the file path. The
            // anonymous subclass is needed because ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(mContext)
                    .inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The stored milliseconds are formatted to the second in the device's time zone, and
            // the row's id, the path, goes on the second line.
            final HistoryBean bean = mList.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1))
                    .setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", bean.getTime()));
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(bean.getId());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the exact type video plays; full, rect and any other type open the
                    // image dialog with the path.
                    if ("video".equals(mType)) {
                        Intent intent = new Intent(mContext, RecordPlayingActivity.class);
                        intent.putExtra("videoPath", bean.getId());
                        startActivity(intent);
                    } else {
                        LayoutDialogUtil.getInstance().buttomImgDialog(mContext, bean.getId(), mType);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
