/*
 * Builds a Saver that stores a value as a JSON string, looking up T's serializer in the Json
 * instance's serializers module on every save and restore.
 */
package io.github.torvitro.compose.ui

import androidx.compose.runtime.saveable.Saver
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

public inline fun <reified T> jsonSaver(
    noinline json: () -> Json = { Json.Default },
): Saver<T, String> {
    // The json factory runs once per Saver, on its first save or restore.
    val lazyJson by lazy { json() }

    return Saver(
        save = { value ->
            lazyJson.encodeToString(lazyJson.serializersModule.serializer(), value)
        },
        restore = { savedValue ->
            lazyJson.decodeFromString(lazyJson.serializersModule.serializer(), savedValue)
        },
    )
}
