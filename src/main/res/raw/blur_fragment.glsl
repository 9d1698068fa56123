// One-direction Gaussian blur. singleStepOffset is one texel along x (horizontal pass) or y
// (vertical pass); level 0 leaves the image as it is, 1..4 widen the blur.
precision mediump float;

varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 singleStepOffset;
uniform int level;

void main() {
    vec4 centre = texture2D(inputImageTexture, textureCoordinate);
    if (level <= 0) {
        gl_FragColor = centre;
        return;
    }
    float sigma = float(level) * 1.5;
    vec4 sum = centre;
    float total = 1.0;
    for (int i = 1; i <= 8; i++) {
        if (i > level * 2) break;
        float w = exp(-float(i * i) / (2.0 * sigma * sigma));
        vec2 offset = float(i) * singleStepOffset;
        sum += (texture2D(inputImageTexture, textureCoordinate + offset)
                + texture2D(inputImageTexture, textureCoordinate - offset)) * w;
        total += 2.0 * w;
    }
    gl_FragColor = sum / total;
}
