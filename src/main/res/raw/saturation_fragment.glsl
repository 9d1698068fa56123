// Mixes between grey (0) and the original colour (1) and beyond.
precision mediump float;

varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float saturation;
const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);

void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float luminance = dot(color.rgb, luminanceWeighting);
    gl_FragColor = vec4(mix(vec3(luminance), color.rgb, saturation), color.a);
}
