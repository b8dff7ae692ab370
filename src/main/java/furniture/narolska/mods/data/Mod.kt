package furniture.narolska.mods.data

import com.google.gson.annotations.SerializedName

class Mod(
    @SerializedName("title") val title: String,
    @SerializedName("image") val image: String,
    @SerializedName("download") val download: String,
    @SerializedName("text") val text: String,
    var isOpen: Boolean = true
) {
    // Gson builds a Mod through this constructor, so isOpen keeps its default when the JSON lacks it.
    constructor() : this("", "", "", "")

    override fun toString(): String {
        return "Mod(title=$title, image=$image, download=$download, text=$text isOpen=$isOpen"
    }
}
