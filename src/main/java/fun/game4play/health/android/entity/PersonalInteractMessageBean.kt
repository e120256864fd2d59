package `fun`.game4play.health.android.entity

/**
 *
 * 对话消息模型
 *
 * @param type 消息类型
 * @param text 对话文本
 * @param inputType 输入类型 年龄、身高或体重
 * @param options 选项
 * @param gender 性别 存储用户选择后的性别
 *
 */
class PersonalInteractMessageBean(
    val type: Int,
    val text: String? = null,
    val inputType: Int = 0,
    val options: List<String>? = null,
    val gender: String? = null,
    //用户是否完成输入
    var isInputDone: Boolean = false,
    //输入完成后显示的答案
    var answer: String? = null
) {

    /**
     * TYPE_* values go in type and INPUT_TYPE_* values in inputType. The two sets share the values
     * 1 to 3, so compare each only with its own field. The default inputType 0 matches none.
     */
    companion object {

        //机器人文本
        const val TYPE_BOT_TEXT = 1

        //用户文本
        const val TYPE_USER_TEXT = 2

        //机器人性别选择
        const val TYPE_BOT_GENDER_SELECT = 3

        //机器人输入
        const val TYPE_BOT_INPUT = 4

        //机器人多选
        const val TYPE_BOT_MULTI_SELECT = 5

        //加载中
        const val TYPE_BOT_LOADING = 6

        //输入年龄
        const val INPUT_TYPE_AGE = 1

        //输入身高
        const val INPUT_TYPE_HEIGHT = 2

        //输入体重
        const val INPUT_TYPE_WEIGHT = 3

    }

}
