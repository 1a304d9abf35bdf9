/*
 * Listener that receives the loaded wallpapers as an ArrayList of WallPaperBean.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

interface WallPaperCallback:ViewUtils {
  fun onWallPapersLoaded(wallpapers: ArrayList<WallPaperBean>)

}
