package app.state

/**
 * Progress of a theme or icon-pack load or edit: nothing yet, loading, loaded, failed, or which
 * save/apply/delete finished.
 */
enum class LoadState { IDLE, LOADING, SUCCESS, FAILED, SUCCESS_SAVE, SUCCESS_APPLY, SUCCESS_DELETE, SUCCESS_SAVE_AND_APPLY }
