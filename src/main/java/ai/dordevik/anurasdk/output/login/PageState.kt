package ai.dordevik.anurasdk.output.login

/**
 * The state OneKeyLoginTheme keeps a place for; nothing sets it yet.
 */
class PageState
