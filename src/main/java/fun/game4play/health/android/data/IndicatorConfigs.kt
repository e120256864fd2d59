package `fun`.game4play.health.android.data

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.entity.IndicatorConfig

/** The indicator knowledge base shipped in res/raw/knowledge_base.json. */
class IndicatorConfigs(context: Context) {
    private val configs: Map<String, IndicatorConfig> =
        context.resources.openRawResource(R.raw.knowledge_base).reader().use { reader ->
            Gson().fromJson<List<IndicatorConfig>>(reader, object : TypeToken<List<IndicatorConfig>>() {}.type)
        }.associateBy { it.id }

    fun configMap(): Map<String, IndicatorConfig> = configs
}
