// Skin smoothing over the external camera texture.
// singleStepOffset: sampling step (two texels). params: x = share of the original kept,
// y = edge keeping, z = brightening, w = soft contrast.
#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES uTexture;
uniform vec2 singleStepOffset;
uniform vec4 params;
varying vec2 vTextureCoord;

const vec3 W = vec3(0.299, 0.587, 0.114);

void main() {
    vec3 centre = texture2D(uTexture, vTextureCoord).rgb;
    vec3 sum = centre;
    float total = 1.0;
    // Edge-preserving average: neighbours far in brightness from the centre count less.
    for (int i = -2; i <= 2; i++) {
        for (int j = -2; j <= 2; j++) {
            if (i == 0 && j == 0) continue;
            vec2 offset = vec2(float(i), float(j)) * singleStepOffset;
            vec3 c = texture2D(uTexture, vTextureCoord + offset).rgb;
            float d = abs(dot(c - centre, W));
            float w = exp(-float(i * i + j * j) / 8.0) * (1.0 - smoothstep(0.0, 0.15, d));
            sum += c * w;
            total += w;
        }
    }
    vec3 smoothColor = sum / total;
    vec3 color = mix(smoothColor, centre, params.x);
    float edge = clamp(length(centre - smoothColor) * params.y * 4.0, 0.0, 1.0);
    color = mix(color, centre, edge);
    color += params.z * 0.25 * (1.0 - color);
    color = mix(color, color * color * (3.0 - 2.0 * color), params.w);
    gl_FragColor = vec4(clamp(color, 0.0, 1.0), 1.0);
}
