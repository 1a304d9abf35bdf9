package unnamed

import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairResultBean

/** What the hair-change screen shows after a result: the level on screen and its result (none yet: null). */
data class HairChangeUiState(val level: Int, val result: HairResultBean?)
