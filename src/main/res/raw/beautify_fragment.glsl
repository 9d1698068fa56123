// Skin smoothing (BeautifyFilter): edge-preserving average of the neighbours singleStepOffset
// apart. params: x = share of the original kept, y = edge keeping, z = brightening,
// w = soft contrast.
precision mediump float;

varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 singleStepOffset;
uniform vec4 params;

const vec3 W = vec3(0.299, 0.587, 0.114);

void main() {
    vec3 centre = texture2D(inputImageTexture, textureCoordinate).rgb;
    vec3 sum = centre;
    float total = 1.0;
    for (int i = -2; i <= 2; i++) {
        for (int j = -2; j <= 2; j++) {
            if (i == 0 && j == 0) continue;
            vec2 offset = vec2(float(i), float(j)) * singleStepOffset;
            vec3 c = texture2D(inputImageTexture, textureCoordinate + offset).rgb;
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
