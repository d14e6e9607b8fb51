// Stand-in for the maker's run/build summary library (com.xilinx.frank.frameworks, not served): reads the JSON
// system diagram of a build into the ProfileAnalyzerSystemDiagram messages, matching JSON members to fields
// by their names (as written in the .proto or in lowerCamelCase). Unknown members are skipped.
package com.xilinx.frank.frameworks;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import ui.dispatch.pb.ProfileAnalyzerSystemDiagram;

public class ProfileAnalyzerSystemDiagramSerializerImpl {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public ProfileAnalyzerSystemDiagram.outerContainer deserializeFromJson(String json) throws InvalidProtocolBufferException {
        JsonNode root;
        try {
            root = MAPPER.readTree(json == null ? "" : json);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException("Not a JSON system diagram: " + e.getMessage());
        }
        if (root == null || !root.isObject()) {
            throw new InvalidProtocolBufferException("Not a JSON system diagram");
        }
        ProfileAnalyzerSystemDiagram.outerContainer.Builder builder = ProfileAnalyzerSystemDiagram.outerContainer.newBuilder();
        merge(root, builder);
        return builder.build();
    }

    private static void merge(JsonNode node, Message.Builder builder) throws InvalidProtocolBufferException {
        for (Iterator<Map.Entry<String, JsonNode>> it = node.fields(); it.hasNext();) {
            Map.Entry<String, JsonNode> e = it.next();
            FieldDescriptor field = builder.getDescriptorForType().findFieldByName(e.getKey());
            if (field == null) {
                for (FieldDescriptor f : builder.getDescriptorForType().getFields()) {
                    if (f.getJsonName().equals(e.getKey())) {
                        field = f;
                        break;
                    }
                }
            }
            if (field == null || e.getValue().isNull()) {
                continue;
            }
            if (field.isRepeated()) {
                JsonNode values = e.getValue().isArray() ? e.getValue() : MAPPER.createArrayNode().add(e.getValue());
                for (JsonNode v : values) {
                    builder.addRepeatedField(field, value(field, v, builder));
                }
            } else {
                builder.setField(field, value(field, e.getValue(), builder));
            }
        }
    }

    private static Object value(FieldDescriptor field, JsonNode v, Message.Builder parent) throws InvalidProtocolBufferException {
        switch (field.getJavaType()) {
            case MESSAGE:
                Message.Builder child = parent.newBuilderForField(field);
                if (v.isObject()) merge(v, child);
                return child.build();
            case STRING:
                return v.asText();
            case BOOLEAN:
                return v.isBoolean() ? v.asBoolean() : "true".equalsIgnoreCase(v.asText()) || "1".equals(v.asText());
            case INT:
                return (int) number(v);
            case LONG:
                return (long) number(v);
            case FLOAT:
                return (float) number(v);
            case DOUBLE:
                return number(v);
            case ENUM:
                EnumValueDescriptor ev = null;
                for (EnumValueDescriptor d : field.getEnumType().getValues()) {
                    if (d.getName().equalsIgnoreCase(v.asText())) ev = d;
                }
                return ev != null ? ev : field.getEnumType().getValues().get(0);
            default:
                throw new InvalidProtocolBufferException("Unsupported field " + field.getFullName());
        }
    }

    private static double number(JsonNode v) throws InvalidProtocolBufferException {
        if (v.isNumber()) return v.asDouble();
        String s = v.asText().trim();
        if (s.isEmpty()) return 0;
        try {
            return s.startsWith("0x") || s.startsWith("0X") ? Long.parseLong(s.substring(2), 16) : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new InvalidProtocolBufferException("Not a number: " + s);
        }
    }
}
