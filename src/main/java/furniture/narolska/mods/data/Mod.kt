package furniture.narolska.mods.data

import com.google.gson.annotations.SerializedName

class Mod(
    @SerializedName("title") val title: String,
    @SerializedName("image") val image: String,
    @SerializedName("download") val download: String,
    @SerializedName("text") val text: String,
    var isOpen: Boolean = true
) {
    override fun toString(): String {
        return "Mod(title=$title, image=$image, download=$download, text=$text isOpen=$isOpen"
    }
}
