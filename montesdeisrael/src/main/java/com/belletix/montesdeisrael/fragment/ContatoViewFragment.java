/*
 * Shows a contact form, and on the send button builds an email from its three fields. The email
 * goes to a fixed address through a chooser, and a toast appears when no app can take it. The
 * fields are bound in onCreateView and read only when the button is clicked, so the message always
 * uses the text at that moment.
 */
package com.belletix.montesdeisrael.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belletix.montesdeisrael.R;

public class ContatoViewFragment extends Fragment {
    /**
     * Bound in onCreateView, and read only inside the send button's click listener.
     */
    private EditText name;
    private EditText assunto;
    private EditText messageClient;

    private static final String ARG_SECTION_NUMBER = "section_number";

    public ContatoViewFragment() {
    }

    public static ContatoViewFragment newInstance(int sectionNumber) {
        ContatoViewFragment fragment = new ContatoViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contato, container, false);

        name = (EditText) rootView.findViewById(R.id.editTextNome);
        assunto = (EditText) rootView.findViewById(R.id.editTextSubject);
        messageClient = (EditText) rootView.findViewById(R.id.editMessageBody);

        Button button = (Button) rootView.findViewById(R.id.sendEmail);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields still get the prefixes. For example, the subject "Horarios" becomes
                // "Contato via mobile - Horarios", and an empty subject leaves just the prefix.
                final String subject="Contato via mobile - " + assunto.getText().toString();
                final String message="Mensagem de " + name.getText().toString() + "\n"+
                        messageClient.getText().toString();

                Intent email = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle email.
                email.setType("message/rfc822");
                // EXTRA_EMAIL expects a String array of recipients, even for a single address.
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contato@mail.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                email.putExtra(Intent.EXTRA_TEXT, message);

                try {
                    // The chooser lets the user pick an email app. When nothing can handle the
                    // intent, ActivityNotFoundException is caught and toasted.
                    startActivity(Intent.createChooser(email, "Enviar email..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "No email client installed.", Toast.LENGTH_LONG).show();
                }

            }
        });

        return rootView;
    }

}
