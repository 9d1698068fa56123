// Copies the input texture.
precision mediump float;

varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;


void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    gl_FragColor = color;
}
