// Rotates the hue by hueAdjustment radians (in YIQ space).
precision mediump float;

varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float hueAdjustment;
const vec3 toI = vec3(0.595716, -0.274453, -0.321263);
const vec3 toQ = vec3(0.211456, -0.522591, 0.311135);

void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float y = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    float i = dot(color.rgb, toI);
    float q = dot(color.rgb, toQ);
    float hue = atan(q, i) - hueAdjustment;
    float chroma = sqrt(i * i + q * q);
    i = chroma * cos(hue);
    q = chroma * sin(hue);
    vec3 rgb = vec3(y + 0.9563 * i + 0.6210 * q,
                    y - 0.2721 * i - 0.6474 * q,
                    y - 1.1070 * i + 1.7046 * q);
    gl_FragColor = vec4(rgb, color.a);
}
