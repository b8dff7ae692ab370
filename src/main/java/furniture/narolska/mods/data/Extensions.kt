/*
 * Converts between JSON text and Mod objects with Gson, creating a new Gson instance on each call.
 */
package furniture.narolska.mods.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun String.toModList(): List<Mod> {
    val listType = object : TypeToken<List<Mod>>() {}.type
    return Gson().fromJson(this, listType)
}

fun Mod.toJsonString(): String {
    return Gson().toJson(this)
}

fun String.toMod(): Mod {
    return Gson().fromJson(this, Mod::class.java)
}
