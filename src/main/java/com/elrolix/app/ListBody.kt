package com.elrolix.app

// ===== Modelos =====
data class ListBody(val profile: Int, val title_id: Int)
