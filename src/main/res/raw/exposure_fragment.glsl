// Exposure in stops: multiplies by 2^exposure.
precision mediump float;

varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float exposure;

void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    gl_FragColor = vec4(color.rgb * pow(2.0, exposure), color.a);
}
