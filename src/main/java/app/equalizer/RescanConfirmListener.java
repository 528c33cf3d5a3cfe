/*
 * On confirm, deletes every Music row through LitePal, empties the in-memory music list in
 * GlobalConstant and puts a new MusicListFragment at page 0 of the main pager.
 */
package app.equalizer;

import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.model.GlobalConstant;
import com.zj.ruokeplayer.model.Music;

import org.litepal.LitePal;

import app.dialog.ConfirmDialog;

public final class RescanConfirmListener implements ConfirmDialog.ConfirmCallback {
    @Override
    public final void onClick(ConfirmDialog dialog) {
        LitePal.deleteAll(Music.class);
        GlobalConstant.getMusicList().clear();
        MainActivity.pagerAdapter.setFragment(0, new MusicListFragment());
    }
}
