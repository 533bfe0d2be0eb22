package editing

/** How PhotoEditor.save writes the edited photo: scaled to the view or at full size, PNG or JPEG 90. */
class SaveRequest private constructor(val resize: Boolean, val highQuality: Boolean) {
    class Builder {
        private var resize = false
        private var highQuality = true

        fun setResize(resize: Boolean) = apply { this.resize = resize }
        fun setHighQuality(highQuality: Boolean) = apply { this.highQuality = highQuality }
        fun build() = SaveRequest(resize, highQuality)
    }
}
