/*
 * Renders Vfs entries as rows with an icon, a name and, for folders, an entry count, reusing row
 * views through a ViewHolder kept in the view tag. A row gets the selection color when its
 * name&&position key equals the currentItem string in the "data" preference store.
 */
package app.equalizer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zj.ruokeplayer.R;
import com.zj.ruokeplayer.model.Vfs;

import java.util.List;

public final class FileListAdapter extends BaseAdapter {
    public Context context;
    /**
     * Reassigned by the click listeners after each directory change; getCount and getView read it
     * on each call.
     */
    public List<Vfs> vfsList;

    public final class ViewHolder {
        public ImageView icon;
        public TextView nameView;
        public TextView countView;
    }

    public FileListAdapter(List<Vfs> list, Context context) {
        this.vfsList = list;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.vfsList.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.vfsList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Positions double as IDs, so IDs change whenever the list is reloaded.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        int color;
        ViewHolder viewHolder;
        if (view == null) {
            // On first use of this row, inflates it and caches the child views so recycled rows
            // skip findViewById.
            view = LayoutInflater.from(this.context).inflate(R.layout.fragment_file_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = view.findViewById(R.id.songImage);
            viewHolder.nameView = view.findViewById(R.id.songName);
            viewHolder.countView = view.findViewById(R.id.fileContent);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.nameView.setText(com.zj.ruokeplayer.AppHelpers.toText(this.vfsList.get(position).getName(), "未知名"));
        if (this.vfsList.get(position).getType() == 0) {
            viewHolder.icon.setImageResource(R.drawable.folder);
            viewHolder.countView.setVisibility(View.VISIBLE);
            // Shows the entry count set by loadDirectory, followed by a fixed suffix.
            viewHolder.countView.setText(this.vfsList.get(position).getCount() + "个文件及目录");
        } else if (this.vfsList.get(position).getType() == 1) {
            viewHolder.icon.setImageResource(R.drawable.music);
            viewHolder.countView.setVisibility(View.GONE);
        }
        // The key is built as name&&position, so a.mp3 at position 3 gives a.mp3&&3. The
        // background is set on every call, so a recycled row loses an old highlight.
        if (StringUtils.equals(SPUtils.getInstance("data").getString("currentItem"), this.vfsList.get(position).getName() + "&&" + position)) {
            color = ColorUtils.getColor(R.color.list_select);
        } else {
            color = ColorUtils.getColor(R.color.white);
        }
        view.setBackgroundColor(color);
        return view;
    }
}
