package app.state

/** Progress of a theme or icon-pack load: nothing yet, loading, loaded, or failed. */
enum class LoadState { IDLE, LOADING, SUCCESS, FAILED }
